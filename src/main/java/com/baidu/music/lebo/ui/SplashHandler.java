/*
 * Drives SplashFragment's splash animation. Message -100 ends the splash at once. Any other
 * message adds 450 to whiteClip's level, also adds 450 to foregroundClip's level once whiteClip is
 * above 1000, and posts itself again every 50 ms until foregroundClip reaches 15000.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler{

	final SplashFragment fragment;

	SplashHandler(SplashFragment splashFragment) {
		fragment = splashFragment;
	}

	public void handleMessage(Message message) {
		try {
			if (fragment.viewCreated) {
				// -100 is sent once the splash image has been preloaded
				if (-100 == message.what)
					fragment.finishSplash();
				else {
					// Starting from level 0, foregroundClip first grows on the fourth tick and
					// reaches 15300 on the 37th, which is about 1.8 s at 50 ms per tick.
					if (fragment.whiteClip.getLevel() > 1000)
						fragment.foregroundClip.setLevel(450 + fragment.foregroundClip
								.getLevel());
					fragment.whiteClip.setLevel(450 + fragment.whiteClip.getLevel());

					if (fragment.foregroundClip.getLevel() >= 15000) {

						fragment.finishSplash();
					} else
						sendEmptyMessageDelayed(0, 50L);
				}
			}
		} catch (Exception exception) {
			// Any exception jumps straight to onMainReady, so startup still continues.
			LeboMain.getInstance().onMainReady();
		}
	}
}
