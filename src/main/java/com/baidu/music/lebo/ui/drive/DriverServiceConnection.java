/*
 * Links the driver player fragment to the play service: on connect it wraps the binder and hands
 * it to the fragment, and on disconnect it sets the fragment's service to null.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayServiceStub;

class DriverServiceConnection implements ServiceConnection {

	final DriverPlayerFragment fragment;

	DriverServiceConnection(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	@Override
	public void onServiceConnected(ComponentName cn, IBinder binder) {
		LeboLogger.debug("DrivePlayerFragment", "service connected");
		try {
			// Failures here are printed rather than thrown.
			fragment.setPlayService(PlayServiceStub.asInterface(binder));
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		LeboLogger.debug("DrivePlayerFragment", "service unconnected");
		fragment.setPlayService(null);
	}

}
