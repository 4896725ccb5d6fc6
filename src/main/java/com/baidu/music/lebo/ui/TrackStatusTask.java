/*
 * Runnable that refreshes a hot-list row's download indicator for the callback's track, identified
 * by its song_id.
 */
package com.baidu.music.lebo.ui;

class TrackStatusTask implements Runnable
{
    final TrackDownloadCallback callback;

    TrackStatusTask(TrackDownloadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        this.callback.operationView.setDownloadStatus(this.callback.track.song_id);
    }
}
