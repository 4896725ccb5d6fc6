/*
 * Creates the pool's threads, each an ordinary Thread running the pool's worker at the priority
 * given at construction.
 */
package com.baidu.music.common.task;

import java.util.concurrent.ThreadFactory;

class JobThreadFactory implements ThreadFactory {
    final JobExecutor jobExecutor;
    final int priority;

    JobThreadFactory(JobExecutor p, int thPriority) {
        jobExecutor = p;
        priority = thPriority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread th = new Thread(r);
        th.setPriority(priority);
        return th;
    }
}
