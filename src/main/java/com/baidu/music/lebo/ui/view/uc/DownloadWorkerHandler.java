/*
 * Worker-side handler for the download entry: it passes each message it receives to
 * DownloadUcUnitView.handleMessageImpl after the base class has handled it.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

/**
 * 下载消息用的Handler
 * 
 */
class DownloadWorkerHandler extends LooperHandler {
    final DownloadUcUnitView view;

    DownloadWorkerHandler(DownloadUcUnitView view, String threadName) {
        super(threadName);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        view.handleMessageImpl(msg);
    }

}
