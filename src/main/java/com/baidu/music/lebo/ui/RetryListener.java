package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class RetryListener implements StateCallback {
    final NewHotRankListFragment fragment;

    RetryListener(NewHotRankListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A retry from the load-state view loads the current page again.
     */
    @Override
    public void onStateChanged() {
        fragment.loadAlbums();
    }
}
