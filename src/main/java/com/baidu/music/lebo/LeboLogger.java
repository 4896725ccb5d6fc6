/*
 * Logger subclass that enables logging from AppConfig.debugEnabled when the class loads, and
 * forwards log and error to debug and logException.
 */
package com.baidu.music.lebo;

import com.baidu.music.common.log.Logger;
import com.baidu.music.lebo.logic.config.AppConfig;

public class LeboLogger extends Logger {
	private static boolean debugEnabled = AppConfig.debugEnabled;
	
	static {
		setEnabled(debugEnabled);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error(String tag, Throwable t) {
		logException(tag, t);
	}

	public static void error(String tag, String msg, Throwable t) {
		logException(tag, msg, t);
	}
}
