/*
 * When a MoreAnimView animation ends, removes the close view from layout with GONE. It calls
 * slideview on the left and right points, using the middle point's left edge as offset, negated
 * for the right point. It then shows all three points.
 */
package com.baidu.music.lebo.common.widget;

import android.view.View;
import android.view.animation.Animation;

class MoreAnimOpenListener implements Animation.AnimationListener {

	final MoreAnimView view;
	
	MoreAnimOpenListener(MoreAnimView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		view.mClose.setVisibility(View.GONE);
		view.slideview(view.mPointL, view.mPointM.getLeft(), 0.0F,
				null);
		view.slideview(view.mPointR, view.mPointM.getLeft() * -1, 0.0F,
				null);

		view.mPointL.setVisibility(View.VISIBLE);
		view.mPointR.setVisibility(View.VISIBLE);
		view.mPointM.setVisibility(View.VISIBLE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
