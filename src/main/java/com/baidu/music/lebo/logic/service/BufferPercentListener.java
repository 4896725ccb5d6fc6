/*
 * Clears the awaitingBuffer flag on the service's playlistChangeListener when the player reports a
 * state, while locked on that same listener object.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.logic.player.OnStateChangedListener;

class BufferPercentListener
        implements OnStateChangedListener {
    final PlayService playService;

    BufferPercentListener(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onStateChanged(int state) {
        synchronized (this.playService.playlistChangeListener) {
            // Any positive state clears a pending wait. A state of 100 is only logged, and only
            // when no wait was pending.
            if ((state > 0) && (this.playService.playlistChangeListener.awaitingBuffer))
                this.playService.playlistChangeListener.awaitingBuffer = false;
            else if (state == 100) {
                LogUtil.logDebug(PlayService.TAG, "percent = " + state);
            }
            return;
        }
    }
}
