package com.baidu.music.lebo;

import com.baidu.music.common.log.Logger;
import com.baidu.music.lebo.logic.config.LeboConfig;

public class LeboLogger extends Logger {
	private static boolean debugEnabled = LeboConfig.debugEnabled;
	
	static {
		// Runs once when the class loads; initLog later applies the same flag again.
		setEnabled(debugEnabled);
	}
}
