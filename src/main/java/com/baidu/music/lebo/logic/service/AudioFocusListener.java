/*
 * Reacts to audio focus changes for the PlayService it was built with. A duckable loss calls
 * sendVolumeSteps, and other losses pause an active player and set pausedByFocusLoss. A regained
 * focus resumes only playback that such a loss paused. The listener reads and writes PlayService
 * fields directly (pausedByFocusLoss, audioManager, componentName), so it only works against that
 * one service instance.
 */
package com.baidu.music.lebo.logic.service;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayService playService;

    AudioFocusListener(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every change value is logged at error level before dispatch, including values that no
        // case handles.
        Log.e(PlayService.TAG, String.valueOf(focusChange));
        switch (focusChange) {
            default:
                break;
            // A duckable transient loss neither pauses nor sets pausedByFocusLoss; the only action
            // is sendVolumeSteps.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.v(PlayService.TAG, "--- receiver --- AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK  ");
                this.playService.sendVolumeSteps();
                break;
            // Transient and permanent losses share one path. If the player is already inactive,
            // the flag stays false, so a later gain will not start playback.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                if (this.playService.isPlayerActive()) {
                    Log.v(PlayService.TAG, "--- receiver --- AUDIOLOCK_LOSS_FOCUS  ");
                    // pausedByFocusLoss marks that focus loss caused this pause, so a later gain resumes only
                    // playback that focus loss stopped.
                    this.playService.pausedByFocusLoss = true;
                    this.playService.requestPause();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.v(PlayService.TAG, "--- receiver --- AUDIOLOCK_GAIN_FOCUS  ");
                // Resumes only when paused and pausedByFocusLoss is set, then re-registers the media button
                // receiver.
                if ((!this.playService.isPaused()) || (!this.playService.pausedByFocusLoss))
                    return;
                this.playService.pausedByFocusLoss = false;
                this.playService.requestPlay();
                this.playService.audioManager.registerMediaButtonEventReceiver(this.playService.componentName);
                break;
            // Value 4 takes the same path as a loss: an active player is paused and flagged, so a
            // later gain can resume it.
            case 4:
                if (this.playService.isPlayerActive()) {
                    Log.v(PlayService.TAG, "--- receiver --- STREAM_ALARM  ");
                    this.playService.pausedByFocusLoss = true;
                    this.playService.requestPause();
                }
                break;
        }
    }
}
