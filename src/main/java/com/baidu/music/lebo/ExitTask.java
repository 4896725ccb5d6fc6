/*
 * Sends all pending statistics, waits one second, then ends the process; an interrupted wait still
 * reaches System.exit.
 */
package com.baidu.music.lebo;

import com.baidu.music.lebo.logic.statistics.StatisticsManager;

class ExitTask implements Runnable {
	final LeboApplication app;
	ExitTask(LeboApplication app) {
		this.app = app;
	}
	@Override
	public void run() {
		try {
			StatisticsManager.getInstance(LeboApplication.instance).sendAllStatistics();
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
