package com.baidu.music.lebo.logic.service;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayService playService;

    AudioFocusListener(PlayService playservice) {
        super();
        this.playService = playservice;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.e(PlayService.TAG, String.valueOf(focusChange));
        // -3, -2, -1 and 1 are AudioManager's duckable transient loss, transient loss, loss and
        // gain.
        switch (focusChange) {
            default:
                break;
            case -3:
                Log.v(PlayService.TAG, "--- receiver --- AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK  ");
                this.playService.sendVolumeSteps();
                break;
            case -2:
            case -1:
                if (this.playService.isPlayerActive()) {
                    Log.v(PlayService.TAG, "--- receiver --- AUDIOLOCK_LOSS_FOCUS  ");
                    // flag marks that focus loss caused this pause, so a later gain resumes only
                    // playback that focus loss stopped.
                    this.playService.flag = true;
                    this.playService.requestPause();
                }
                break;
            case 1:
                Log.v(PlayService.TAG, "--- receiver --- AUDIOLOCK_GAIN_FOCUS  ");
                // Resumes only when paused and the flag is set, then re-registers the media button
                // receiver.
                if ((!this.playService.isPaused()) || (!this.playService.flag))
                    return;
                this.playService.flag = false;
                this.playService.requestPlay();
                this.playService.audioManager.registerMediaButtonEventReceiver(this.playService.componentName);
                break;
            case 4:
                if (this.playService.isPlayerActive()) {
                    Log.v(PlayService.TAG, "--- receiver --- STREAM_ALARM  ");
                    this.playService.flag = true;
                    this.playService.requestPause();
                }
                break;
        }
    }
}
