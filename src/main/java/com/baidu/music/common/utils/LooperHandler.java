package com.baidu.music.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * A Handler on a thread of its own, named by the caller. quit2 ends the thread once the messages
 * already queued are handled.
 */
public class LooperHandler extends Handler {

    public LooperHandler(String threadName) {
        super(startThread(threadName).getLooper());
    }

    private static HandlerThread startThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    public void quit2() {
        getLooper().quitSafely();
    }
}
