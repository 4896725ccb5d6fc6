/*
 * On each state change, has the download management fragment run checkSdcard again.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class RefreshListener2 implements StateCallback {
    final UCDownloadMgtFragment fragment;

    RefreshListener2(UCDownloadMgtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        fragment.checkSdcard();
    }
}
