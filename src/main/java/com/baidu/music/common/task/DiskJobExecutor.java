/*
 * Shared pool for disk jobs, created lazily with double-checked locking; volatile makes the
 * finished instance visible to every thread. It has 2 core threads and up to 8 at normal priority,
 * and extra threads end after 3 idle seconds.
 */
package com.baidu.music.common.task;

public class DiskJobExecutor extends JobExecutor {
    private static volatile DiskJobExecutor instance;

    private DiskJobExecutor() {
        super(2, 8, 3L, Thread.NORM_PRIORITY);
    }

    public static DiskJobExecutor getInstance() {
        if (instance == null) {
            synchronized (DiskJobExecutor.class) {
                if (instance == null) {
                    instance = new DiskJobExecutor();
                }
            }
        }
        return instance;
    }

    public static void execute(Job job) {
        getInstance().submit(job);
    }
}
