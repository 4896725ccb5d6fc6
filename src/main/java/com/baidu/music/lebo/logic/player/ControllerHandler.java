/*
 * Handler on a named looper that passes every message it receives to its controller's
 * dispatchMessage, so controller commands run on that looper in queue order.
 */
package com.baidu.music.lebo.logic.player;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class ControllerHandler extends LooperHandler {
    final MediaPlayerController player;

    ControllerHandler(MediaPlayerController player, String name) {
        super(name);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        player.dispatchMessage(msg);
    }

}
