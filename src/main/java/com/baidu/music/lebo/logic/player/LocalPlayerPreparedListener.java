/*
 * On the audio player's prepared callback, notifies LocalPlayer's listeners first and only then
 * sets its state field to 3.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.LogUtil;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnPreparedListener;

class LocalPlayerPreparedListener implements OnPreparedListener {
    final LocalPlayer player;

    LocalPlayerPreparedListener(LocalPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(AudioPlayer mp) {
        // 通知播放器已经准备好了
        player.notifyPrepared();
        LogUtil.logDebug("LocalPlayer", "onPrepared");
        player.state = 3;
    }
}
