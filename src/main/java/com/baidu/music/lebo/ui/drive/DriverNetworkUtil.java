package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

/**
 * Network notices of the driver screens.
 */
class DriverNetworkUtil {

	/**
	 * Shows the driver-mode toast telling that no network is available.
	 */
	static void showErrToast() {
		ToastUtils.showDriveModeToast(R.string.no_network_in_driver_mode);
	}
}
