/*
 * Retries one list item click after authorization succeeds. It remembers the list view and the row
 * position, and on success posts a retry to the main thread. Failures are ignored.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.AdapterView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class ItemClickAuthListener extends AuthorizationListener {

    final BatchDownloadNormalFragment fragment;
    final AdapterView listView;
    final int position;

    ItemClickAuthListener(BatchDownloadNormalFragment fragment, AdapterView listView, int position) {
        this.fragment = fragment;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // A new Handler on the main looper makes the retry run on the UI thread after 20 ms,
        // whatever thread called onSuccess.
        new Handler(Looper.getMainLooper()).postDelayed(new ItemClickRetryRunnable(this), 20);
    }

    @Override
    public void onFailed(int resultCode, String resultTip) {
    }
}
