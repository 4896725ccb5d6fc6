/*
 * Refreshes the novel batch-download fragment's block list on its Handler thread.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

class NovelFragmentMessageHandler extends Handler {

    final BatchDownloadNovelFragment fragment;

    NovelFragmentMessageHandler(BatchDownloadNovelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 11 marks loading as done, redraws the blocks and updates the confirm button, with no
            // scroll reset.
            case 11:
                fragment.loadStatus.onSuccess();
                fragment.boxAdapter.notifyDataSetChanged();
                fragment.updateConfirmButton();
                break;
            case 12:
                // 12 only redraws the blocks.
                fragment.boxAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }

}
