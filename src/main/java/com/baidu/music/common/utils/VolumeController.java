/*
 * Fades the media volume up from silence, or down from its current level, over ten seconds. Each
 * 100 ms tick moves it by one hundredth of the starting level. The fades run in CountDownTimer
 * subclasses that change the shared currentVolume on each tick. Each start cancels any running
 * fade under a lock, re-reads the device level through VolumeHelper and keeps it as
 * originalVolume. restoreVolume writes that level back, and an upward fade calls it when it ends.
 */
package com.baidu.music.common.utils;

import android.content.Context;
import android.os.CountDownTimer;

import com.baidu.music.push.util.AppContext;
import com.baidu.music.common.log.Logger;

public class VolumeController {

	static String logTag = VolumeController.class.getSimpleName();

	private static Object lock = new Object();

	static float currentVolume;

	private static float originalVolume;

	private static float maxVolume;

	static Context appContext = AppContext.getContext();
	
	private static int FADE_SECONDS = 10;  //淡入淡出时间,单位: 秒
	private static int STEP_COUNT = 100;  //切分份数
	
	static long durationMs = FADE_SECONDS * 1000; // 渐变时长，单位：毫秒
	/**
	 * 10000 ms over 100 steps gives a 100 ms tick.
	 */
	static long tickMs = durationMs / STEP_COUNT; // tick的时间间隔

	/**
	 * The fade that runs now, cancelled when the next one starts so that two never change the level
	 * at once.
	 */
	private static CountDownTimer fadeTimer;

	

	private static void refreshVolumeState() {
		currentVolume = VolumeHelper.getVolume(appContext);
		originalVolume = currentVolume;

		maxVolume = VolumeHelper.getMaxVolume(appContext);

		Logger.debug(logTag, "maxV = " + maxVolume + ", mcurrV = " + currentVolume);
	}

	public static void stepVolumeUp() {

		synchronized (lock) {
			if (fadeTimer != null) {
				fadeTimer.cancel();
			}
			refreshVolumeState();
			// Muting comes before the level test, so a device that is already silent stays at 0
			// and no timer starts.
			VolumeHelper.setVolume(appContext, 0);
			if (currentVolume > 0) {
				float stepSize = (currentVolume - 0) / STEP_COUNT; // 增量
				// The ticks add to currentVolume, so it restarts at 0 to match the muted device.
				currentVolume = 0;
				fadeTimer = new VolumeStepUpTimer(durationMs, tickMs, stepSize).start();

				Logger.debug(logTag, "volumeStepUp created and start");
			}
		}
	}

	public static void stepVolumeDown() {
		synchronized (lock) {
			if (fadeTimer != null) {
				fadeTimer.cancel();
			}
			refreshVolumeState();
			if (currentVolume > 0) {
				float stepSize = (currentVolume / STEP_COUNT);
				fadeTimer = new VolumeStepDownTimer(durationMs, tickMs, stepSize).start();

				Logger.debug(logTag, "volumeStepDown created and start");

			}
		}
	}

	public static void restoreVolume() {
		VolumeHelper.setVolume(appContext, (int) originalVolume);
	}

}
