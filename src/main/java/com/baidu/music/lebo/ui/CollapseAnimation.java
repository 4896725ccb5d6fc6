/*
 * Shrinks a view's height from its original value toward zero in step with the interpolated time,
 * then hides the view.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {

	final CustomCategoryEditActivity activity;
	final View view;
	final int originalHeight;
    
    CollapseAnimation(CustomCategoryEditActivity activity,
    		View view, int originalHeight) {
    	this.activity = activity;
    	this.view = view;
    	this.originalHeight = originalHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // At the end the view is set to GONE rather than given height zero, so it takes no layout
        // space.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // For example, an original height of 120 at time 0.25 gives 120 - 30 = 90.
            view.getLayoutParams().height = originalHeight - (int)(originalHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
