package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

class CollapseAnimatorListener extends com.nineoldandroids.a.c {
    final MainHotFragment.LeboExpandableListItemAdapter adapter;
    final int position;
    final View itemView;

    CollapseAnimatorListener(MainHotFragment.LeboExpandableListItemAdapter paramView, int paramInt, View paramItemView) {
        this.adapter = paramView;
        this.position = paramInt;
        this.itemView = paramItemView;
    }

    @Override
    public void a(com.nineoldandroids.a.a_2 paramAnimator) {
        // Removes the row's data first, then restores the view: a recycled view must not keep its
        // collapsed state.
        this.adapter.refreshAfterRemove(this.position);
        com.nineoldandroids.b.a_2.a(this.itemView, 1.0F);
        com.nineoldandroids.b.a_2.b(this.itemView, 0.0F);
        ViewGroup.LayoutParams localLayoutParams = this.itemView.getLayoutParams();
        // -2 is WRAP_CONTENT. Leaving the animated height in place would give a reused row the
        // wrong height.
        localLayoutParams.height = -2;
        this.itemView.setLayoutParams(localLayoutParams);
    }
}
