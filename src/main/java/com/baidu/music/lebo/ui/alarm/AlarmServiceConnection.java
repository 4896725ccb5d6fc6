/*
 * Binds AlarmAlertActivity to the ring service. On connect it stores the service from the
 * RingBinder, marks it bound, stops the activity's own ring playback and starts the service's
 * volume ramp. On disconnect it clears both fields.
 */
package com.baidu.music.lebo.ui.alarm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.service.RingBinder;

/**
 * Connection to the alarm ring service.
 */
final class AlarmServiceConnection implements ServiceConnection {

	final AlarmAlertActivity activity;

	AlarmServiceConnection(AlarmAlertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// The cast assumes the binder is a RingBinder; a null binder leaves the activity unbound.
		if (service != null) {
			LeboLogger.debug("AlarmAlertActivity", "onServiceConnected");
			activity.ringService = ((RingBinder) service).getService();
			activity.serviceBound = true;
			activity.stopRingPlayback();
			activity.ringService.startVolumeRamp();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		activity.ringService = null;
		activity.serviceBound = false;
		LeboLogger.debug("AlarmAlertActivity", "onServiceDisconnected");
	}
}
