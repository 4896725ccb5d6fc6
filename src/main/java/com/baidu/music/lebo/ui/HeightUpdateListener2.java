/*
 * Drives a row's height animation by writing each animated value into the row's layout params.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

class HeightUpdateListener2 implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final MainHotFragment.LeboExpandableListItemAdapter adapter;
    final ViewGroup.LayoutParams params;

    final View itemView;

    HeightUpdateListener2(MainHotFragment.LeboExpandableListItemAdapter adapter, ViewGroup.LayoutParams params, View itemView) {
        this.adapter = adapter;
        this.params = params;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        // The cast requires an animator that produces Integer values, such as one made with
        // ValueAnimator.ofInt.
        this.params.height = ((Integer) animation.getAnimatedValue()).intValue();
        // Setting the params again is needed so the view re-lays out at the new height each frame.
        this.itemView.setLayoutParams(this.params);
    }
}
