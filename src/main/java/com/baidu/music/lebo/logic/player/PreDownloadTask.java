/*
 * Job holding one ad audio URL; when run it passes the URL to OnlinePlayer.preDownload and
 * discards the returned status.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.common.task.Job;

class PreDownloadTask extends Job {

    PreDownloadTask(OnlinePlayer player, String url) {
        super();
        this.player = player;
        this.url = url;
    }

    @Override
    protected void doWork() {
        player.preDownload(url);
    }

    final OnlinePlayer player;
    final String url;
}
