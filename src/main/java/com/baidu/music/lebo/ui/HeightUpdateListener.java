package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies each animated value as the item's height and re-applies the same params object.
 */
class HeightUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter adapter;
	final ViewGroup.LayoutParams layoutParams;
	final View itemView;

	HeightUpdateListener(MainDiscoveryFragment.LeboExpandableListItemAdapter adapt, ViewGroup.LayoutParams lp, View view) {
		adapter = adapt;
		layoutParams = lp;
		itemView = view;
	}

	@Override
	public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
		// The animated value must be an Integer; any other type throws ClassCastException and null throws
		// NullPointerException on unboxing.
		layoutParams.height = (Integer) animation.getAnimatedValue();
		itemView.setLayoutParams(layoutParams);
	}
}
