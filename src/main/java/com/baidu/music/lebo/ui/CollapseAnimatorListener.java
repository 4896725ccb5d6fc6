/*
 * Cleans up a list row after its remove animation ends: the adapter drops the item, and the row's
 * alpha, offset and height are reset for reuse.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

class CollapseAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainHotFragment.LeboExpandableListItemAdapter adapter;
    final int position;
    final View itemView;

    CollapseAnimatorListener(MainHotFragment.LeboExpandableListItemAdapter adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The adapter is refreshed first, and the view is reset afterwards.
        this.adapter.refreshAfterRemove(this.position);
        // Alpha and translation are restored because the same View may be recycled to show another
        // item.
        com.nineoldandroids.view.ViewHelper.setAlpha(this.itemView, 1.0F);
        com.nineoldandroids.view.ViewHelper.setTranslationX(this.itemView, 0.0F);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // Leaving the animated height in place would give a reused row the wrong height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.itemView.setLayoutParams(layoutParams);
    }
}
