/*
 * Lowers VolumeController's shared level by a fixed step on each tick and writes the truncated
 * value to the device; finishing only logs, so no level is restored.
 */
package com.baidu.music.common.utils;

import android.os.CountDownTimer;

import com.baidu.music.common.log.Logger;

final class VolumeStepDownTimer extends CountDownTimer {
	
	final float stepSize;
	
	VolumeStepDownTimer(long duration, long tickMs, float stepSize) {
		super(duration, tickMs);
		
		this.stepSize = stepSize;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		VolumeController.currentVolume -= stepSize;
		VolumeHelper.setVolume(VolumeController.appContext, (int) VolumeController.currentVolume);
	}

	@Override
	public void onFinish() {
		Logger.debug(VolumeController.logTag, "volumeStepDown onFinish");
	}

}
