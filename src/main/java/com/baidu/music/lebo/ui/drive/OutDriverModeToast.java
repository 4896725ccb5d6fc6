/*
 * Runnable that shows the short out-of-driver-mode toast when run, holding a reference to the
 * driver mode callback.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class OutDriverModeToast implements Runnable {

	final DriverModeCallback activity;

	OutDriverModeToast(DriverModeCallback activity1) {
		activity = activity1;
	}

	@Override
	public void run() {
		ToastUtils.showShortResText(R.string.out_driver_mode);
	}

}
