/*
 * Info code 900 stamps the statistics end time and code 902 adds one to the interrupt count later
 * reported as buffCount. Every event, including those two, is then passed to notifyProgress.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnInfoListener;

/**
 * Forwards info events to the player and updates buffer statistics
 */
class PlayerInfoListener implements OnInfoListener {

    PlayerInfoListener(OnlinePlayer player) {
        super();
        this.player = player;
    }

    @Override
    public boolean onInfo(AudioPlayer mp, int what, int extra) {
        if (900 == what) {
            player.markEndTime();
        }
        if (902 == what) { // interrupt
            player.incrementInterruptCount();
        }
        player.notifyProgress(what, extra);
        return false;
    }

    final OnlinePlayer player;
}
