/*
 * One-second step of ShutdownTimer's countdown, reading and writing the timer's package-private
 * fields. Each run reports the whole seconds left, lowers the volume once when 11 remain, and
 * stops the timer at zero. It then subtracts a second and posts itself again.
 */
package com.baidu.music.lebo.logic.shutdown;

import com.baidu.music.common.utils.VolumeController;
import com.baidu.music.lebo.LeboLogger;

/**
 * Description: 倒计时每秒执行的任务
 */
class TickTask implements Runnable {

	final ShutdownTimer timer;

	TickTask(ShutdownTimer owner) {
		this.timer = owner;
	}

	@Override
	public void run() {
		if (!timer.idle) {
			tick();
		}
	}

	private void tick() {
		long remains = timer.remainingMillis / 1000;
		if (remains <= 0) {
			timer.formatTimePair(0, 0);
			timer.stop(false);
		} else {
			timer.formatCountdown(remains);
			timer.notifyTick(remains);

			if (remains == 11) {
				LeboLogger.debug(timer.TAG, "shutdown volume step down.");
				VolumeController.stepVolumeDown();
			}
		}

		timer.remainingMillis -= 1000L;
		// After a stop the post still happens, but the next run finds idle true and ends the
		// chain.
		timer.handler.postDelayed(timer.tickRunnable, 1000 * 1);
	}
}
