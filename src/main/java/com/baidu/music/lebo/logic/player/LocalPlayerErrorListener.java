/*
 * Relays audio player errors to LocalPlayer.notifyError, which also closes the open time segment,
 * then sets fs to 0 on the statistics action and returns true.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.logic.action.LocalPlayAction;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnErrorListener;

class LocalPlayerErrorListener implements OnErrorListener {
    final LocalPlayer player;

    LocalPlayerErrorListener(LocalPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(AudioPlayer mp, int what, int extra) {
        player.notifyError(what);
        LocalPlayAction action = player.getStatistics();
        if (action != null) {
            action.fs = 0;
        }
        return true;
    }
}
