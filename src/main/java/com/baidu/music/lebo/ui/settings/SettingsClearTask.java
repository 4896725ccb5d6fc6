/*
 * Job whose doWork step dumps the logcat through the app logger. It holds the settings activity it
 * was created for.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.common.task.Job;
import com.baidu.music.lebo.LeboLogger;

class SettingsClearTask extends Job {

	final SettingsActivity activity;

	SettingsClearTask(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void doWork() {
		LeboLogger.dumpLogcat();
	}

}
