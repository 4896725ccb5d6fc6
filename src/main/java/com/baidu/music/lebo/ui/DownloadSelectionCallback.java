/*
 * Handles the confirm button of the download-all dialog by queuing every listed track that is not
 * already downloaded. Cancel does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

import java.util.ArrayList;
import java.util.List;

class DownloadSelectionCallback implements AlertDialogCallback {

    final BatchDownloadNormalFragment fragment;

    DownloadSelectionCallback(BatchDownloadNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        // With no network connection, the confirmation queues nothing and shows nothing.
        if (fragment.isNetworkConnected()) {
            List list = new ArrayList();
            for (TrackInfo item : fragment.tracks) {
                // Tracks already in downloadedTracks are skipped, so the list sent on may be
                // empty.
                if (!fragment.downloadedTracks.contains(item)) {
                    list.add(item);
                }
            }
            fragment.enqueueTracks(list);
        }
    }

    @Override
    public void onNegative() {
    }

}
