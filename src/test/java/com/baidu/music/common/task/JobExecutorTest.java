/*
 * Checks two executors. The shared network executor runs a single job and marks it finished. A
 * small executor, given more jobs than it can take, drops the extra jobs and skips a queued job
 * that was cancelled. CountingJob blocks on a gate latch, then counts its run and counts down a
 * done latch, so the test decides when pool threads are freed and when all the expected runs have
 * happened.
 */
package com.baidu.music.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class JobExecutorTest {

    static class CountingJob extends Job {
        final AtomicInteger runs;
        final CountDownLatch gate;
        final CountDownLatch done;

        CountingJob(AtomicInteger runs, CountDownLatch gate, CountDownLatch done) {
            this.runs = runs;
            this.gate = gate;
            this.done = done;
        }

        @Override
        protected void doWork() {
            try {
                // Waits at most 5 s, so a gate that is never opened only delays the job. An
                // interrupt returns early, and the job then counts neither in runs nor in done.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            runs.incrementAndGet();
            done.countDown();
        }
    }

    @Test
    public void aJobRunsOnThePoolAndIsMarkedFinished() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch done = new CountDownLatch(1);
        CountingJob job = new CountingJob(runs, new CountDownLatch(0), done);
        NetworkJobExecutor.execute(job);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // done is counted down inside doWork, before the job can be marked finished. So the test
        // polls isFinished up to 50 times, 20 ms apart, about one second in all.
        for (int i = 0; i < 50 && !job.isFinished(); i++) {
            Thread.sleep(20);
        }
        assertTrue(job.isFinished());
        assertEquals(1, runs.get());
    }

    @Test
    public void jobsPastTheThreadsAndTheQueueAreDroppedAndACancelledJobNeverRuns() throws Exception {
        // 3 core threads, then 10 queue places, then 5 more threads: of 20 jobs, 18 are taken
        // (3 to 12 wait in the queue) and 2 dropped.
        JobExecutor executor = new JobExecutor(3, 8, 0L, 5) { };
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch gate = new CountDownLatch(1);
        // 17 is the number of accepted jobs less the cancelled one.
        CountDownLatch done = new CountDownLatch(17);
        List<Job> jobs = new ArrayList<Job>();
        for (int i = 0; i < 20; i++) {
            CountingJob job = new CountingJob(runs, gate, done);
            jobs.add(job);
            executor.submit(job);
        }
        // The last queued job is taken back before the threads are let go.
        jobs.get(12).cancel();
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Gives a cancelled or dropped job time to run, if it were going to, so that a count of
        // exactly 17 shows none of them did.
        Thread.sleep(200);
        assertEquals(17, runs.get());
        assertFalse(jobs.get(12).isFinished());
        assertFalse(jobs.get(18).isFinished());
        assertFalse(jobs.get(19).isFinished());
    }
}
