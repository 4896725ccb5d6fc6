/*
 * Job that, when the network executor runs it, calls fetchAds on its OnlinePlayer to load ad
 * material.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.common.task.Job;

class AdFetchTask extends Job {
    AdFetchTask(OnlinePlayer player) {
        super();
        this.player = player;
    }

    @Override
    protected void doWork() {
        player.fetchAds();
    }

    final OnlinePlayer player;
}
