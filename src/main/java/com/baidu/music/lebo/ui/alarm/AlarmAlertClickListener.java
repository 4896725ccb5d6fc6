/*
 * Click listener that closes the alarm alert by calling finishActivity on the AlarmAlertActivity
 * it was given.
 */
package com.baidu.music.lebo.ui.alarm;

import android.view.View;

class AlarmAlertClickListener implements View.OnClickListener {

	final AlarmAlertActivity alarmActivity;

	AlarmAlertClickListener(AlarmAlertActivity activity) {
		this.alarmActivity = activity;
	}

	@Override
	public void onClick(View v) {
		alarmActivity.finishActivity();
	}

}
