/*
 * Listens for connection changes from the client API. When the connection is reported disabled, it
 * calls resume if the play controller reports playing, logs leaving driver mode, and posts a toast
 * on the UI thread. It then clears the driver-mode flag and finishes the activity. Messages and
 * events are ignored.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class DriverModeCallback extends com.commonapi.client.aidl.ConnectionListenerStub {
	final DriverActivity activity;

	DriverModeCallback(DriverActivity driverActivity) {
		this.activity = driverActivity;
	}

	@Override
	public void onConnectionChanged(boolean enabled) {
		if (!enabled) {
			if (PlayServiceController.getInstance().isPlaying()) {
				PlayServiceController.getInstance().resume();
			}

			LeboLogger.error(DriverActivity.TAG, "out driver mode");
			activity.runOnUiThread(new OutDriverModeToast(this));
			DriverMode.driverModeOn = false;
			activity.finish();
		}
	}

	@Override
	public void onMessage(Bundle bundle) {
		
	}

	@Override
	public void onEvent(int state) {
		
	}
}
