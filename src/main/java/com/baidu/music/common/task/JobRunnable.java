/*
 * Runs a job's doWork on a pool thread and logs any Exception instead of rethrowing it. It then
 * marks the job finished, notifies the main thread and removes the job from its executor.
 */
package com.baidu.music.common.task;

import com.baidu.music.common.log.Logger;

class JobRunnable implements Runnable {
    final Job job;

    JobRunnable(Job j) {
        job = j;
    }

    @Override
    public void run() {
        try {
            job.doWork();

            Logger.debug("Job", job.jobName + " finished, bye!");
        } catch (Exception e) {
            Logger.logException("Job", "job failed", e);
        }

        job.finished = true; // mark the job is finished.
        Job.mainHandler.sendMessage(Job.mainHandler.obtainMessage(1, job));
        if (job.executor != null) {
            job.executor.cancel(job); // cancel the job
        }
    }
}
