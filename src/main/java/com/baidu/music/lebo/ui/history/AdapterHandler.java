/*
 * Forwards each message handled on a named background looper thread to
 * HistoryAdapter.dispatchMessage, after the base LooperHandler handling, so adapter queries and
 * database writes stay off the UI thread.
 */
package com.baidu.music.lebo.ui.history;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class AdapterHandler extends LooperHandler {
    
    final HistoryAdapter adapter;

    AdapterHandler(HistoryAdapter adapter, String threadName) {
        super(threadName);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.dispatchMessage(msg);
    }
}
