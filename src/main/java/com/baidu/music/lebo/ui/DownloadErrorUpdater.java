/*
 * Marks one download task as failed in the downloading view. It is meant to be posted as a
 * Runnable so the update runs later.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.view.download.UCDownloadingProgramView;

class DownloadErrorUpdater implements Runnable {

    final DownloadProgressListener owner;
    final DownloadTask item;

    DownloadErrorUpdater(DownloadProgressListener owner, DownloadTask item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        // The view may be gone by the time this runs, so the update only happens while the
        // fragment's view exists.
        if (owner.fragment.viewCreated && owner.fragment.downloadingView != null) {
            owner.fragment.downloadingView.setDownloadingStatus(item, UCDownloadingProgramView.DownloadingStatusAction.Error);
        }
    }

}
