/*
 * Handles network-check results by stopping the driver player's bound play service when allowed; a
 * -1 rejection shows the no-network dialog.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

class DriverNetworkPauseListener implements NetworkCheckCallback {

	final DriverPlayerFragment fragment;

	DriverNetworkPauseListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	@Override
	public void onRejected(int error) {
		if (error == -1)
			DialogUtils.showDriverTipDialog(R.string.no_network_in_driver_mode);
	}

	@Override
	public void onAllowed() {
		try {
			// The service is null until bound or after a disconnect; a stop that throws is logged,
			// not rethrown.
			if (fragment.playService != null)
				fragment.playService.stop();
		} catch (Exception e) {
			LeboLogger.logException("DrivePlayerFragment", e);
		}
	}

}
