/*
 * Debug timing helper: an instance logs a begin line when created or restarted, and an end line
 * with the milliseconds since that start. The static methods drive one shared instance and do
 * nothing unless AppConfig.debugEnabled is set; endAndRestart closes one span and opens the next.
 */
package com.baidu.music.lebo.common.util;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.config.AppConfig;

public class TimeTracer {
	private static final String TAG = TimeTracer.class.getSimpleName();
	
	private static TimeTracer instance;
	private String tag = TAG;
	private long startTime;
	private long lastTickTime;
	private String label = TAG;

	public TimeTracer(String label) {
		begin(label);
	}

	private void begin(String label) {
		this.startTime = System.currentTimeMillis();
		this.lastTickTime = startTime;
		this.label = label;
		LeboLogger.debug(tag, this.label + ": begin");
	}

	public void end() {
		long t = System.currentTimeMillis() - startTime;
		LeboLogger.debug(tag, this.label + ": end, " + t + " ms");
	}

	public void restart(String laebl) {
		begin(laebl);
	}

	public static void startTiming(String label) {
		if (!AppConfig.debugEnabled) {
			return;
		}
		// Once an instance exists, later startTiming calls keep it and its start time, so their
		// label is ignored.
		if (TimeTracer.instance == null) {
			synchronized (TimeTracer.class) {
				if (TimeTracer.instance == null) {
					TimeTracer.instance = new TimeTracer(label);
				}
			}
		}
	}

	/**
	 * Example: startTiming("a") at 1000 ms and endAndRestart("b") at 1250 ms logs "a: end, 250
	 * ms", then begins "b".
	 */
	public static void endAndRestart(String label) {
		if (!AppConfig.debugEnabled) {
			return;
		}
		if (TimeTracer.instance == null) {
			return;
		}
		TimeTracer.instance.end();
		TimeTracer.instance.restart(label);
	}

	public static void endTiming() {
		if (!AppConfig.debugEnabled) {
			return;
		}
		if (TimeTracer.instance == null) {
			return;
		}
		TimeTracer.instance.end();
	}
}
