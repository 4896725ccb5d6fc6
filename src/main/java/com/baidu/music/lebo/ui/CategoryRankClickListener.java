/*
 * Scrolls the pull-to-refresh list back to its first row when the attached view is clicked.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

class CategoryRankClickListener implements View.OnClickListener {
    final CategoryRankListFragment fragment;
    final PullToRefreshListView listView;

    CategoryRankClickListener(CategoryRankListFragment fragment, PullToRefreshListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        // getRefreshableView returns the inner ListView, and setSelection(0) jumps straight to its
        // first item without animating.
        listView.getRefreshableView().setSelection(0);
    }
}
