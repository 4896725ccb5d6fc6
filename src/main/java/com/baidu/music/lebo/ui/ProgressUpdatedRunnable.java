/*
 * Runs on the fragment's UI handler to tell the downloading view that a task's progress changed.
 * It skips the update when the fragment's view no longer exists or the downloading view is null.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.view.download.UCDownloadingProgramView.DownloadingStatusAction;

class ProgressUpdatedRunnable implements Runnable {
    final DownloadTask task;
    final DownloadProgressListener outer;

    ProgressUpdatedRunnable(DownloadProgressListener owner, DownloadTask task) {
        this.outer = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.outer.fragment.viewCreated && this.outer.fragment.downloadingView != null) {
            outer.fragment.downloadingView.setDownloadingStatus(this.task, DownloadingStatusAction.ProgressUpdated);
        }
    }
}
