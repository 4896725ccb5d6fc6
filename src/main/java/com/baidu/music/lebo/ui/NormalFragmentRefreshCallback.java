package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class NormalFragmentRefreshCallback implements StateCallback {

    final BatchDownloadNormalFragment fragment;

    NormalFragmentRefreshCallback(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        // Any state change stops the storage refresh.
        fragment.stopStorageRefresh();
    }

}
