package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class RankScrollListener
    implements AbsListView.OnScrollListener
{
    final NewHotRankListFragment fragment;

    RankScrollListener(NewHotRankListFragment paramNewHotRankListFragment)
    {
        this.fragment = paramNewHotRankListFragment;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
    {
        // True when the list is non-empty and the last or next-to-last item is visible. E.g. 20
        // items, first 12, 7 visible: 19 >= 19.
        this.fragment.hasData = (paramInt3 > 0) && (paramInt1 + paramInt2 >= paramInt3 - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
    {
        // 0 is SCROLL_STATE_IDLE. Loading waits until the fling stops, and an empty list never
        // triggers it.
        if ((paramInt == 0) && (this.fragment.hasData))
            this.fragment.loadAlbums();
    }
}
