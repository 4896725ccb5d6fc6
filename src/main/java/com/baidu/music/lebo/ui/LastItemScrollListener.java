/*
 * Tracks whether the list has scrolled to its end and, once scrolling comes to rest there, asks
 * the fragment to load more.
 */
package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class LastItemScrollListener implements AbsListView.OnScrollListener {
    final SubscribeFragmentBKEnd owner;

    LastItemScrollListener(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstPageIndex, int visibleItemSize, int totalSize) {
        // true once the last item has scrolled into view
        this.owner.isLoadingMore = totalSize > 0 && firstPageIndex + visibleItemSize >= totalSize + -1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state 0 is the idle state, so loading waits until the scroll stops.
        if (scrollState == 0 && this.owner.isLoadingMore) {
            this.owner.onLastItemVisible();
        }
    }
}
