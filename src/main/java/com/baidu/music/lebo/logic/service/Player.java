package com.baidu.music.lebo.logic.service;

import com.baidu.music.lebo.logic.player.MediaPlayerController;
import com.baidu.music.lebo.logic.player.Track;

/**
 * The service's player: the media player controller plus the track it holds. Its play state
 * (0 idle, 1 loading, 2 playing, 3 paused, 4 stopped) is the service's playState.
 */
class Player extends MediaPlayerController {
    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_STOPPED = 4;

    private final PlayService service;
    private Track track;

    Player(PlayService service) {
        super(service.getApplicationContext());
        this.service = service;
    }

    void setState(int state) {
        service.playState = state;
    }

    int getPlayState() {
        return service.playState;
    }

    void setTrack(Track track) {
        this.track = track;
    }

    Track getTrack() {
        return track;
    }

    /** Opens the track and starts it once it is prepared. */
    void open(Track track) {
        this.track = track;
        setState(STATE_LOADING);
        play(track);
        start();
    }

    /** Playback position of the held track in milliseconds. */
    int getProgress() {
        return getCurrentPosition();
    }
}
