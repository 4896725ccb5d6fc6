/*
 * Receives the start of a download task by switching on the 3G-download setting and starting the
 * fragment's storage refresh timer. A stop does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class NormalFragmentSyncCallback implements TaskCallback {

    final BatchDownloadNormalFragment fragment;

    NormalFragmentSyncCallback(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The setting is saved before the timer starts.
        AppSettings.getInstance().setUse3gDownloading(true);
        fragment.startStorageRefreshTimer();
    }

    @Override
    public void onStop() {
    }

}
