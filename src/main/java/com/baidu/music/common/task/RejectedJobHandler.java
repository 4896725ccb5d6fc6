/*
 * Drops a task that the full pool refuses, with 8 threads busy and 10 queued; no exception reaches
 * the submitter, and the job never runs.
 */
package com.baidu.music.common.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedJobHandler implements RejectedExecutionHandler {
    final JobExecutor jobExecutor;

    RejectedJobHandler(JobExecutor je) {
        jobExecutor = je;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        executor.remove(r);
    }
}
