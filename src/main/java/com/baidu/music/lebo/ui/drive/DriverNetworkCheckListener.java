/*
 * Handles network-check results for the driver player. When allowed, it pauses playback through
 * the play service controller; when rejected with code -1, it shows the no-network dialog, and
 * other codes stay silent.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

class DriverNetworkCheckListener implements NetworkCheckCallback {

	final DriverPlayerFragment fragment;

	DriverNetworkCheckListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	@Override
	public void onRejected(int error) {
		if (error == -1)
			DialogUtils.showDriverTipDialog(R.string.no_network_in_driver_mode);
	}

	@Override
	public void onAllowed() {
		PlayServiceController.getInstance().pause();
	}

}
