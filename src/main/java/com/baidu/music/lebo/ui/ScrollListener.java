package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final NewHotRankListFragment fragment;

    ScrollListener(NewHotRankListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reports the last row coming into view; the fragment ignores it while a page is loading.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.onLastItemVisible();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
