/*
 * Runs jobs on a ThreadPoolExecutor with a ten-slot queue and tracks each job's Future so the job
 * can be cancelled. Once the core threads are busy, new jobs wait in the queue. The pool grows
 * toward its maximum only when those slots are full, and RejectedJobHandler takes over beyond
 * that.
 */
package com.baidu.music.common.task;

import com.baidu.music.common.log.Logger;

import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class JobExecutor {
    private ThreadPoolExecutor pool;
    /**
     * Weak keys let a job's entry disappear once nothing else references the job; access is
     * synchronized because WeakHashMap is not thread-safe.
     */
    private WeakHashMap<Job, Future<?>> futures;
    private ArrayBlockingQueue<Runnable> queue;
    

    public JobExecutor(int coreNum, int maxNum, long keepAliveSeconds, int threadPriority) {
        futures = new WeakHashMap<Job, Future<?>>();
        queue = new ArrayBlockingQueue<Runnable>(10);
        pool = new ThreadPoolExecutor(coreNum, maxNum, keepAliveSeconds, TimeUnit.SECONDS, queue,
                new JobThreadFactory(this, threadPriority), new RejectedJobHandler(this));
    }

    void submit(final Job job) {
        if (job != null) {
            Logger.debug("ThreadPool","Put "+job.getName()+" into thread pool!");
            Future<?> future = pool.submit(job.getRunner());
            job.setExecutor(this);
            synchronized (futures) {
                futures.put(job, future);
            }
        }
    }

    void cancel(Job job) {
        if (job != null) {
            Future<?> future;
            synchronized (futures) {
                future = futures.remove(job);
            }
            if (future != null) {
                // true interrupts the thread if the job is already running.
                future.cancel(true);
            }
            pool.remove(job.getRunner());
            job.setExecutor(null);
        }
    }
}
