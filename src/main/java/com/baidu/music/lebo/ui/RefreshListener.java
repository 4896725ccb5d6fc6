/*
 * On a state change, shows the loading state, resets paging to page 0, empties the adapter and
 * reloads the fragment's data from scratch.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class RefreshListener implements StateCallback {
    final MainHotFragment fragment;
    RefreshListener(MainHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        fragment.loadStatusContainer.onLoadding();
        fragment.page = 0;
        fragment.adapter.clearItems();
        fragment.loadData(false);
    }
}
