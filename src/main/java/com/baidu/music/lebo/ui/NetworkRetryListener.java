/*
 * Holds a list of download tasks until a network check decides. When allowed, each task is started
 * through the download manager in list order. When rejected with code -1, a long network error
 * toast appears; other codes do nothing.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

import java.util.List;

class NetworkRetryListener implements NetworkCheckCallback {
    final List items;
    final UCDownloadMgtFragment fragment;

    NetworkRetryListener(UCDownloadMgtFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onAllowed() {
        // The list is cast without a check, so an entry that is not a DownloadTask throws
        // ClassCastException during the loop.
        for (DownloadTask item : (List<DownloadTask>) this.items) {
            DownloadManager.getInstance(this.fragment.appContext).startTask(item);
        }
    }

    @Override
    public void onRejected(int errorCode) {
        if (errorCode == -1) {
            Toast.makeText(fragment.appContext, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }
}
