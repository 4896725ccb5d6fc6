/*
 * On a state change, switches the load status to loading and asks the fragment to load its albums
 * again.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class CategoryRefreshListener implements StateCallback {
    final CategoryDetailFragment fragment;

    CategoryRefreshListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        fragment.loadStatus.onLoadding();
        fragment.loadAlbums();
    }

}
