/*
 * Drives a DriverProgressWheel spin. Each message redraws the wheel and, while isSpinning, adds
 * spinSpeed to progress and schedules the next message after delayMillis.
 */
package com.baidu.music.lebo.common.widget;

import android.os.Handler;
import android.os.Message;

class SpinHandler extends Handler {

	final DriverProgressWheel wheel;
	
	SpinHandler(DriverProgressWheel wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.isSpinning) {
			wheel.progress += wheel.spinSpeed;
			// Wraps only above 360; for example, 358 plus a speed of 5 gives 363, which resets to
			// 0.
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			wheel.spinHandler.sendEmptyMessageDelayed(0,
					wheel.delayMillis);
		}
	}
};
