/*
 * Runs after a countdown reaches zero: it restores the volume that TickTask lowered, then asks
 * ShutdownController to exit the app.
 */
package com.baidu.music.lebo.logic.shutdown;

import com.baidu.music.common.utils.VolumeController;

/**
 * 关闭app延时器
 * 
 * Title: ExitAppTask
 * 
 */
class ExitAppTask implements Runnable {

	final ShutdownTimer timer;

	ExitAppTask(ShutdownTimer owner) {
		this.timer = owner;
	}

	@Override
	public void run() {

		VolumeController.restoreVolume();
		ShutdownController.getInstance().exitApp();
	}
}
