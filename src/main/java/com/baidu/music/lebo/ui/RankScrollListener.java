/*
 * Sets a flag when the rank list is scrolled near its end, and loads more albums once scrolling
 * stops there.
 */
package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class RankScrollListener
    implements AbsListView.OnScrollListener
{
    final NewHotRankListFragment fragment;

    RankScrollListener(NewHotRankListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // True when the last visible position reaches the second-to-last row or beyond, for
        // example first 12 plus 7 visible gives 19, which is at least 20 minus 1.
        this.fragment.hasData = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
        // Loading waits until the fling stops, and an empty list never triggers it.
        if ((scrollState == SCROLL_STATE_IDLE) && (this.fragment.hasData))
            this.fragment.loadAlbums();
    }
}
