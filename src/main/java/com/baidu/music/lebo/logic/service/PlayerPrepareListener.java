/*
 * Turns every playback-changed callback from the player into change notification 1 on the service,
 * without checking player state.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnPlaybackListener;

class PlayerPrepareListener
        implements OnPlaybackListener {
    final PlayService playService;

    PlayerPrepareListener(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onPlaybackChanged() {
        this.playService.notifyChange(1);
    }
}
