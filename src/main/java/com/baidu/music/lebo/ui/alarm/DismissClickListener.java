/*
 * Dismiss button: stops the ring service if it is connected and playing, then closes the alert
 * activity in every case.
 */
package com.baidu.music.lebo.ui.alarm;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final AlarmAlertActivity activity;

	DismissClickListener(AlarmAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.ringService != null && activity.ringService.isPlaying()){
			activity.ringService.stop();
		}
		activity.finishActivity();
	}
}
