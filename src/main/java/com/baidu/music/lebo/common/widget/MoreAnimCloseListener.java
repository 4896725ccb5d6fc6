/*
 * When a MoreAnimView animation ends, hides the left and right points, makes the close view
 * visible and passes it to ScaleView; start and repeat events are ignored.
 */
package com.baidu.music.lebo.common.widget;

import android.view.View;
import android.view.animation.Animation;

class MoreAnimCloseListener implements Animation.AnimationListener {

	final MoreAnimView view;
	
	MoreAnimCloseListener(MoreAnimView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		view.mPointL.setVisibility(View.INVISIBLE);
		view.mPointR.setVisibility(View.INVISIBLE);
		view.mClose.setVisibility(View.VISIBLE);
		
		view.ScaleView(view.mClose);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
