/*
 * Drives two one-second countdowns for the player ad view. Message 1 counts down audioDuration and
 * shows it in mDuration; at zero it hides the timer tips and records mStartDuration. Message 2
 * counts down picDuration and hides the ad at zero.
 */
package com.baidu.music.lebo.ui.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.music.lebo.LogUtil;

class AdTimerHandler extends Handler {
	final PlayerAdView adView;

	AdTimerHandler(PlayerAdView adView) {
		this.adView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Pending messages of this kind are removed first so only one tick chain runs. With
			// isStopTimer set, the chain ends after this decrement. For example, 3 shows 2, then
			// 1, and the next tick reaches 0 and hides the tips.
			adView.mHandler.removeMessages(1);
			adView.audioDuration--;
			if (adView.audioDuration > 0) {
				if (!adView.isStopTimer) {
					LogUtil.logDebug("zds", "audio_duration");
					adView.mDuration.setText(String.valueOf(adView.audioDuration));
					Message msg_duration = adView.mHandler.obtainMessage(1);
					adView.mHandler.sendMessageDelayed(msg_duration, 1000);
				}
			} else {
				adView.mTimerTips.setVisibility(View.GONE);
				adView.mStartDuration = System.currentTimeMillis();
			}
			break;
		case 2:
			adView.mHandler.removeMessages(2);
			adView.picDuration--;
			if (adView.picDuration > 0) {
				if (!adView.isStopTimer) {
					Message msg_duration = adView.mHandler.obtainMessage(2);
					adView.mHandler.sendMessageDelayed(msg_duration, 1000);
				}
			} else {
				adView.hide();
			}
			break;
		}
	}
}
