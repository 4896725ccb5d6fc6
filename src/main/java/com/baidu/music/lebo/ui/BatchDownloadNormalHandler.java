/*
 * Runs the normal batch-download fragment's work on a LooperHandler. Message 1 loads the selected
 * tracks. Message 2 saves the List in obj to the downloads.
 */
package com.baidu.music.lebo.ui;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

import java.util.List;

class BatchDownloadNormalHandler extends LooperHandler {

    final BatchDownloadNormalFragment fragment;

    BatchDownloadNormalHandler(BatchDownloadNormalFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.loadSelectedTracks();
                break;
            case 2: {
                // The sender must put a List in obj; any other type makes this cast fail.
                List toSave = (List) msg.obj;
                fragment.saveTracksToDownloads(toSave);
                break;
            }
        }
    }

}
