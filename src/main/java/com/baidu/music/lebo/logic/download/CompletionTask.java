package com.baidu.music.lebo.logic.download;

import com.baidu.music.common.task.Job;

/**
 * Calls manager.notifyLocateTrackChange for the downloader's task when the job runs.
 */
class CompletionTask extends Job {
    final TrackDownloader downloader;

    CompletionTask(TrackDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    protected void doWork() {
        downloader.manager.notifyLocateTrackChange(downloader.task);
    }
}
