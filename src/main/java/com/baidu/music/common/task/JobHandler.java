package com.baidu.music.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.music.common.log.Logger;

/**
 * Main-thread end of a job: JobRunnable posts message 1 carrying the finished job here, and the
 * job's onBeforeRun hands its result on.
 */
class JobHandler extends Handler {

    JobHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Logger.debug("Job", ((Job) msg.obj).getName() + " done");
            // The job's result goes to its listeners here, on the main thread.
            ((Job) msg.obj).onBeforeRun();
        }
    }
}
