/*
 * Base class for background work. A subclass implements doWork, and the constructor wraps the job
 * in a JobRunnable and points it at the disk pool. A JobExecutor then runs that runnable. When the
 * runnable ends, it sets finished and posts message 1, carrying the job, to mainHandler on the
 * main thread.
 */
package com.baidu.music.common.task;

import android.os.Handler;
import android.os.Looper;

public abstract class Job {
    // debug purpose
    private static int jobCount = 0;

    String jobName;
    JobExecutor executor;
    private Runnable runner;
    boolean finished;
    private int timeoutMillis; // 任务超时时间

    private boolean cancelled;

    // 在主线程上发送任务完成的消息
    static Handler mainHandler = new JobHandler(Looper.getMainLooper());

    /**
     * 构造一个job，异步的执行doWork方法，默认在disk thread pool执行。
     */
    public Job() {
        synchronized (Job.class) {
            // Synchronized on the class so that concurrent constructors get distinct names.
            jobName = "Job-" + jobCount++;
        }
        executor = DiskJobExecutor.getInstance();
        timeoutMillis = 30 * 1000; // 默认30秒
        runner = new JobRunnable(this);
    }

    /**
     * 覆盖这个函数，将运行的工作放入其中。
     */
    protected abstract void doWork();

    protected void onBeforeRun() {};

    /**
     * 取消job。job将会被从执行队列中清除。
     */
    public void cancel() {
        if (executor != null) {
            executor.cancel(this);
        }
        cancelled = true;
    };

    protected Runnable getRunner() {
        return runner;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getName() {
        return jobName;
    }

    protected final void setExecutor(JobExecutor e) {
        executor = e;
    }

    @Override
    protected void finalize() throws Throwable {
        // Drops any pool entry the job still has when it is garbage-collected.
        if (executor != null) {
            executor.cancel(this);
        }
        super.finalize();
    }
}
