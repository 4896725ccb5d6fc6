/*
 * Wraps a playlist's save() in a Job, whose doWork() performs that single save call.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.task.Job;

class SavePlaylistTask extends Job {
    final DriverProgramPlaylist playlist;

    SavePlaylistTask(DriverProgramPlaylist mediaplyerlist) {
        playlist = mediaplyerlist;
    }

    @Override
    protected void doWork() {
        playlist.save();
    }

}
