/*
 * Watches the category list scroll to drive paging and the filter header. onScroll marks
 * loadingMore when the list nears its end, and hides the filter header once the first row is
 * scrolled past. When scrolling comes to rest with loadingMore set, the next load is requested.
 */
package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

import com.baidu.music.lebo.LeboLogger;

class CategoryScrollListener implements android.widget.AbsListView.OnScrollListener {
    final CategoryDetailFragment fragment;

    CategoryScrollListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        LeboLogger.debug("CategoryDetailFragment", "onScroll invoke.");
        // True when the last visible row reaches the second-to-last item: with 20 items, first 12
        // and 7 visible, 19 >= 19.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            // We leave the last item.
            fragment.loadingMore = true;

        } else {
            fragment.loadingMore = false;
        }

        if (fragment.categoryList.getFirstVisiblePosition() > 0) {
            fragment.hideFilterHeader();
        } else {
            fragment.showFilterHeader();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LeboLogger.debug("CategoryDetailFragment", "onScrollStateChanged invoke.");

        if (scrollState == SCROLL_STATE_IDLE) {
            if (fragment.loadingMore) {
                // The page value is one past the number of albums held, so 30 loaded albums
                // request page 31.
                fragment.page = fragment.albums.size() + 1;
                fragment.loadAlbums();
            }
        }
    }
}
