package com.baidu.music.lebo.ui;

import android.view.View;

class ScrollToTopClickListener
    implements View.OnClickListener
{
    final NewHotRankListFragment fragment;

    ScrollToTopClickListener(NewHotRankListFragment paramNewHotRankListFragment)
    {
        this.fragment = paramNewHotRankListFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        // Jumps to the first row without animation.
        this.fragment.rankListView.setSelection(0);
    }
}
