/*
 * When its onStart callback fires, sets the player to state 1 on the current track and requests
 * the next track with argument 1. It then acquires the wake lock with a 30-second timeout.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnStartListener;

class PlaybackCompletionListener
        implements OnStartListener {
    final PlayService playService;

    PlaybackCompletionListener(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onStart() {
        PlayService.logMessage("onCompletion");

        if (this.playService.player != null) {
            this.playService.player.setState(1);
            this.playService.player.setTrack(this.playService.currentTrack);
        }

        this.playService.requestPlayNext(1);
        // The timeout makes the wake lock release itself after 30000 ms if nothing releases it
        // sooner.
        this.playService.wakeLock.acquire(30000L);
    }
}
