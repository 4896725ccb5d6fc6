/*
 * Relays seek completion from the audio player to LocalPlayer.notifySeekComplete; LocalPlayer
 * attaches this listener again on every resetPlayer.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnSeekCompleteListener;

class LocalPlayerSeekListener implements OnSeekCompleteListener {
    final LocalPlayer player;

    LocalPlayerSeekListener(LocalPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(AudioPlayer mp) {
        player.notifySeekComplete();
    }
}
