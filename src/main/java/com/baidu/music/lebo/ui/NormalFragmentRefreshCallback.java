/*
 * Retries loading the normal batch-download screen when the load-status view reports a state
 * change.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class NormalFragmentRefreshCallback implements StateCallback {

    final BatchDownloadNormalFragment fragment;

    NormalFragmentRefreshCallback(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        // A retry requests the chosen block's tracks again.
        fragment.onConfirm();
    }

}
