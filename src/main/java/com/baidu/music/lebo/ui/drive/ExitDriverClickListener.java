/*
 * Leaves driver mode on click by clearing the global driver mode flag and finishing the driver
 * activity; it does nothing if no activity exists.
 */
package com.baidu.music.lebo.ui.drive;

import android.app.Activity;
import android.view.View;

class ExitDriverClickListener implements View.OnClickListener {

	final DriverPlayerFragment fragment;
	ExitDriverClickListener(DriverPlayerFragment playerfragment){
		this.fragment = playerfragment;
	}

	@Override
	public void onClick(View view) {
		Activity activity = DriverActivity.getInstance();
		if(activity != null){
			DriverMode.driverModeOn = false;
			activity.finish();
		}
		
	}

}
