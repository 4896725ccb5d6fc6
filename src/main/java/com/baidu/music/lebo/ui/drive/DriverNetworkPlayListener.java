/*
 * Handles network-check results by calling play on the driver player's bound play service when
 * allowed; a -1 rejection shows the no-network dialog.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

class DriverNetworkPlayListener implements NetworkCheckCallback {

	final DriverPlayerFragment fragment;

	DriverNetworkPlayListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	/**
	 * 播放被拒绝, 弹框提示
	 */
	@Override
	public void onRejected(int error) {
		if (error == -1)
			DialogUtils.showDriverTipDialog(R.string.no_network_in_driver_mode);
	}

	/**
	 * 播放正常
	 */
	@Override
	public void onAllowed() {
		try {
			// Skipped while no service is bound; exceptions from play are logged under the player
			// fragment's tag instead of propagating.
			if (fragment.playService != null)
				fragment.playService.play();
		} catch (Exception e) {
			LeboLogger.logException("DrivePlayerFragment", e);
		}
	}

}
