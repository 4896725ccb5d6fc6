/*
 * Refreshes the normal batch-download fragment's list on its Handler thread.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

class NormalFragmentMessageHandler extends Handler {

    final BatchDownloadNormalFragment fragment;

    NormalFragmentMessageHandler(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 11 marks loading as done, redraws, scrolls back to the first row and updates the
            // confirm button.
            case 11:
                fragment.loadStatus.onSuccess();
                fragment.trackAdapter.notifyDataSetChanged();
                fragment.trackList.setSelection(0);
                fragment.updateConfirmButton();
                break;
            case 12:
                // 12 only redraws the rows.
                fragment.trackAdapter.notifyDataSetChanged();
                break;
        }
        // The base handler runs after each case, and other codes reach only it.
        super.handleMessage(msg);
    }

}
