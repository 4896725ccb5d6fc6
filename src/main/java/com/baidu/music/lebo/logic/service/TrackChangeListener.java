/*
 * Passes every track change from the player, unchanged, to the static PlayService.updateTrackInfo
 * along with the service it was built with; all handling happens in that method.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.OnTrackChangeListener;
import com.baidu.music.lebo.logic.player.Track;

class TrackChangeListener implements OnTrackChangeListener
{

    final PlayService playService;

    TrackChangeListener(PlayService playservice)
    {
        super();
        playService = playservice;
    }

    @Override
    public void onTrackChanged(Track track)
    {
        PlayService.updateTrackInfo(playService, track);
    }
}
