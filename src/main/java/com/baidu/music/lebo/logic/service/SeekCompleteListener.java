/*
 * When a seek completes, clears state, starts playback if a seek was flagged pending and the
 * player is inactive, and then resets the static seekPending flag.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.logic.player.OnPauseListener;

class SeekCompleteListener
        implements OnPauseListener {
    final PlayService playService;

    SeekCompleteListener(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onPause() {
        LogUtil.logDebug(PlayService.TAG, "onSeekComplete");
        this.playService.notifyStateCleared();
        if ((PlayService.seekPending) && (!this.playService.isPlayerActive()))
            this.playService.requestPlay();
        // The reset runs whether or not play was requested, so each pending flag triggers at most
        // one play.
        PlayService.seekPending = false;
    }
}
