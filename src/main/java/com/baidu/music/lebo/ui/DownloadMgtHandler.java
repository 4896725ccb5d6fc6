/*
 * Looper-backed handler that runs the base handling first and then passes every message to the
 * download management fragment's handleMessage.
 */
package com.baidu.music.lebo.ui;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class DownloadMgtHandler extends LooperHandler {
    final UCDownloadMgtFragment fragment;

    DownloadMgtHandler(UCDownloadMgtFragment fragment, String tag) {
        super(tag);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleMessage(msg);
    }
}
