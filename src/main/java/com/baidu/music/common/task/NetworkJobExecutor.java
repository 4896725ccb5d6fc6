/*
 * Lazily created shared pool for network jobs, with 3 core threads and up to 8 at priority 8,
 * above normal. A keep-alive of 0 lets threads beyond the core exit as soon as they go idle.
 */
package com.baidu.music.common.task;

public class NetworkJobExecutor extends JobExecutor {
    private static volatile NetworkJobExecutor instance;

    private NetworkJobExecutor() {
        super(3, 8, 0L, 8);
    }

    public static NetworkJobExecutor getInstance() {
        if (instance == null) {
            synchronized (NetworkJobExecutor.class) {
                if (instance == null) {
                    instance = new NetworkJobExecutor();
                }
            }
        }
        return instance;
    }

    public static void execute(Job job) {
        getInstance().submit(job);
    }
}
