/*
 * Bridges Android service binding to RingServiceController. When RingService connects or drops, it
 * writes the service reference and the bound flag straight into the controller's package-visible
 * fields, which every forwarding method checks before touching the service.
 */
package com.baidu.music.lebo.logic.alarm;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.service.RingBinder;

class RingServiceConnection implements ServiceConnection {
	final RingServiceController controller;

	RingServiceConnection(RingServiceController controller) {
		this.controller = controller;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// A null binder leaves bound false, so calls on the controller stay no-ops.
		if (service == null) {
			return;
		}
		// Assumes the binder is a RingBinder; any other binder type throws ClassCastException
		// here.
		controller.ringService = ((RingBinder) service).getService();
		LeboLogger.debug(RingServiceController.TAG, "onServiceConnected");
		controller.bound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// Clears the reference so that controller calls stop reaching the dropped service until it
		// reconnects.
		controller.ringService = null;
		controller.bound = false;
		LeboLogger.debug(RingServiceController.TAG, "onServiceDisconnected");
	}
}
