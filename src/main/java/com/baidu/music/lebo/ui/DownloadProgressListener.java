/*
 * Turns download task events into runnables posted on the download fragment's UI handler. Updates
 * become status changes, progress becomes progress refreshes, and status code events go to an
 * error updater.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.DownloadListener;
import com.baidu.music.lebo.logic.download.DownloadTask;

class DownloadProgressListener implements DownloadListener {
    final UCDownloadMgtFragment fragment;

    DownloadProgressListener(UCDownloadMgtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskUpdated(DownloadTask task) {
        fragment.uiHandler.post(new StatusChangedRunnable(this, task));
        // For task statuses 8 and 16, the fragment's loadWhenReady(false) also runs, after the
        // status runnable has been queued.
        if (task.getStatus() == 8 || task.getStatus() == 16) {
            fragment.loadWhenReady(false);
        }
    }

    @Override
    public void onTaskProgress(DownloadTask task, long length, long txBytes) {
        fragment.uiHandler.post(new ProgressUpdatedRunnable(this, task));
    }

    @Override
    public void onTaskStatusChanged(DownloadTask task, int statusCode) {
        // The status code is not passed on; the runnable gets only the task.
        fragment.uiHandler.post(new DownloadErrorUpdater(this, task));
    }
}
