/*
 * Runs the application's deferred start-up steps in this order on its own thread; the last one,
 * startDelayedTasks, loops until its looper quits.
 */
package com.baidu.music.lebo;

class AppInitThread extends Thread {
	final LeboApplication app;
	AppInitThread(LeboApplication app) {
		this.app = app;
	}
	@Override
	public void run() {
		this.app.initDownload();
		this.app.initPlayService();
		this.app.createDirectories();
		this.app.initAnalytics();
		this.app.startAlarm();
		this.app.startDelayedTasks();
	}
}
