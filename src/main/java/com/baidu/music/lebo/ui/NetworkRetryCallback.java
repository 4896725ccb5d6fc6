/*
 * Resumes the given download tasks once the network check allows it. On rejection it shows a long
 * network-error toast only for reason -1.
 */
package com.baidu.music.lebo.ui;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

import java.util.List;

class NetworkRetryCallback implements NetworkCheckCallback {

    final UCDownloadMgtFragment fragment;
    final List tracks;

    NetworkRetryCallback(UCDownloadMgtFragment fragment, List tracks) {
        this.fragment = fragment;
        this.tracks = tracks;
    }

    @Override
    public void onAllowed() {
        // The same list passed to the constructor is handed to DownloadManager.
        DownloadManager.getInstance(fragment.appContext).resumeTasks(tracks);
    }

    @Override
    public void onRejected(int reason) {
        // -1: no network connection
        if (reason == -1) {
            Toast.makeText(fragment.appContext, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

}
