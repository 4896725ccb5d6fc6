package com.baidu.music.lebo.logic.service;

import android.content.Context;

import com.baidu.music.lebo.logic.player.MediaPlayerController;
import com.baidu.music.lebo.logic.player.Track;

/**
 * The service's player: the media player controller plus the track it holds and its play state
 * (0 idle, 1 loading, 2 playing, 3 paused, 4 stopped).
 */
class Player extends MediaPlayerController {
    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_STOPPED = 4;

    private volatile int state = STATE_IDLE;
    private Track track;

    Player(Context context) {
        super(context);
    }

    void setState(int state) {
        this.state = state;
    }

    int getPlayState() {
        return state;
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
        state = STATE_LOADING;
        play(track);
        start();
    }

    /** Playback position of the held track in milliseconds. */
    int getProgress() {
        return getCurrentPosition();
    }
}
