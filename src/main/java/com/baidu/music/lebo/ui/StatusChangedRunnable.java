/*
 * Posted on the fragment's UI handler after a task update. It reports a status change for that
 * task to the downloading view, but only while the fragment's view exists and the downloading view
 * is set.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.view.download.UCDownloadingProgramView;

class StatusChangedRunnable implements Runnable {

    final DownloadTask task;
    final DownloadProgressListener outer;

    StatusChangedRunnable(DownloadProgressListener owner, DownloadTask task) {
        this.outer = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (outer.fragment.viewCreated && outer.fragment.downloadingView != null) {
            outer.fragment.downloadingView.setDownloadingStatus(this.task, UCDownloadingProgramView.DownloadingStatusAction.StatusChanged);
        }
    }
}
