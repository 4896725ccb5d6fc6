/*
 * Countdown listener for a LeboShutDownView. Each tick's remaining time is formatted by the view's
 * timer and sent as the Message object to the view's handler. Start and stop clear the label
 * directly.
 */
package com.baidu.music.lebo.ui.view;

import android.os.Message;

import com.baidu.music.lebo.logic.shutdown.CountdownListener;

class LeboShutDownTimerListener implements CountdownListener {

	final LeboShutDownView mView;

	LeboShutDownTimerListener(LeboShutDownView view) {
		mView = view;
	}

	@Override
	public void onTick(long time) {
		Message msg = mView.handler.obtainMessage();
		msg.obj = mView.mTimer.formatCountdown(time);
		mView.handler.sendMessage(msg);
	}

	@Override
	public void onStarted() {
		mView.setText("");
	}

	@Override
	public void onStopped(boolean natural) {
		mView.setText("");
	}

}
