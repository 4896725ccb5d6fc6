package com.baidu.music.lebo.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the slide-up animation of hide() ends, the selector leaves the screen.
 */
class CategorySelectorAnimation implements Animation.AnimationListener {

	final CategorySelectorView mView;

	CategorySelectorAnimation(CategorySelectorView view) {
		mView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
