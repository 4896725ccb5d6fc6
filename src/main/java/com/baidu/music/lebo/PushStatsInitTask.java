/*
 * Posted by startDelayedTasks: sets up push, resends failed statistics, then quits the current
 * looper so that thread ends.
 */
package com.baidu.music.lebo;

import android.os.Looper;

class PushStatsInitTask implements Runnable {
	final LeboApplication app;
	PushStatsInitTask(LeboApplication app) {
		this.app = app;
	}
	@Override
	public void run() {
		this.app.initPush();
        this.app.initStatistics();
		Looper.myLooper().quit();
	}
}
