package com.baidu.music.lebo.ui.dialog;

import android.view.animation.Animation;

/**
 * Takes the loading view away once the time picker has faded in.
 */
class TimePickerAnimationListener implements Animation.AnimationListener {
	final TimePickerLoadListener loadListener;

	TimePickerAnimationListener(TimePickerLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		loadListener.loadingView.dismiss();
	}
}
