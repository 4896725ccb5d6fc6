/*
 * Animation listener for an AbstractSlidingBackFragment that logs start and end under the given
 * tag. When the animation ends, it calls loadData only if needLoadData is set.
 */
package com.baidu.music.lebo.common.widget;

import android.view.animation.Animation;

import com.baidu.music.lebo.LeboLogger;

/**
 * 滑动返回动画的监听器，动画结束后加载api数据。
 * 
 */
class SlidingBackAnimListener implements Animation.AnimationListener {

	final AbstractSlidingBackFragment fragment;

	final String tag;
	
	SlidingBackAnimListener(AbstractSlidingBackFragment fragment, String tag) {
		this.fragment = fragment;
		this.tag = tag;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		LeboLogger.debug(tag, "enter onAnimationStart");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Detached first, so any later run of this same animation object no longer calls back
		// here.
		animation.setAnimationListener(null);
		LeboLogger.debug(tag, "enter onAnimationEnd");
		LeboLogger.debug(tag, "load api data.");
		if (fragment.needLoadData) {
			fragment.loadData();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
