/*
 * When run, logs the size of the collected task list, then hands the list to the manager's
 * playlist listener; the list must not be null.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.LeboLogger;

import java.util.ArrayList;

class NotifyLocateTask implements Runnable {
    final DownloadManager manager;
    final ArrayList tasks;

    NotifyLocateTask(DownloadManager manager, ArrayList result) {
        this.manager = manager;
        this.tasks = result;
    }

    public void run() {
        LeboLogger.debug("DownloadManager",
                "notifyLocateTrackChangeListener result size -> "
                        + tasks.size());
        manager.playlistListener.onLocalTracksChanged(tasks);
    }
}
