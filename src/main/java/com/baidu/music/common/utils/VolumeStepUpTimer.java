package com.baidu.music.common.utils;

import android.os.CountDownTimer;

import com.baidu.music.common.log.Logger;

final class VolumeStepUpTimer extends CountDownTimer {
	
	final float stepSize;

	VolumeStepUpTimer(long duration, long tickMs, float stepSize) {
		super(duration, tickMs);
		this.stepSize = stepSize;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		VolumeController.currentVolume += stepSize;
		// The cast truncates, so at step 0.15 the level stays 0 until tick seven. onFinish sets the
		// level read before the fade, which the ticks can fall short of.
		VolumeHelper.setVolume(VolumeController.appContext, (int) VolumeController.currentVolume);

	}

	@Override
	public void onFinish() {
		Logger.debug(VolumeController.logTag, "volumeStepUp onFinish");
		VolumeController.restoreVolume();
	}

}
