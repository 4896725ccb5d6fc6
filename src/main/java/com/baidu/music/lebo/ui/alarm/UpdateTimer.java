/*
 * Countdown timer that asks AlarmFragment to send a refresh message on every tick, so the UI
 * update runs through the fragment's handler; finishing only logs.
 */
package com.baidu.music.lebo.ui.alarm;

import android.os.CountDownTimer;

import com.baidu.music.lebo.LeboLogger;

/* 刷新界面，由handler处理 */ 
class UpdateTimer extends CountDownTimer{

	final AlarmFragment fragment;
	
	/**
	 * Both durations are in milliseconds, as CountDownTimer expects.
	 */
	UpdateTimer(AlarmFragment fragment,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		LeboLogger.debug("AlarmFragment", "CountDownTimer onFinish");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		fragment.sendRefreshMessage();
	}
}
