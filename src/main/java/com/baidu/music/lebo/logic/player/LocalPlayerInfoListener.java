/*
 * Forwards each info event's what and extra codes from the audio player to
 * LocalPlayer.notifyProgress and returns false.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.util.audiocore.AudioPlayer;

class LocalPlayerInfoListener implements AudioPlayer.OnInfoListener {
    final LocalPlayer player;

    LocalPlayerInfoListener(LocalPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(AudioPlayer mp, int what, int extra) {
        player.notifyProgress(what, extra);
        return false;
    }
}
