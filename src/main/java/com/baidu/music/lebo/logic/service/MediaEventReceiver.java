/*
 * Receives storage and audio-route broadcasts for PlayService. Unmount or eject marks the SD card
 * unavailable and resets playback for that storage path, and mount marks it available again.
 * Headset unplug or audio becoming noisy pauses active playback.
 */
package com.baidu.music.lebo.logic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaEventReceiver
        extends BroadcastReceiver {
    final PlayService playService;

    MediaEventReceiver(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PlayService.logMessage((new StringBuilder()).append("appintent onReceive, action:").append(action).toString());
        if ((action.equals("android.intent.action.MEDIA_UNMOUNTED")) || (action.equals("android.intent.action.MEDIA_EJECT"))) {
            PlayService.logMessage("storatePath:" + intent.getData().getPath());
            this.playService.sdCardAvailable = false;
            // resetPlayback receives the path of the storage being removed, taken from the
            // intent's data URI.
            this.playService.resetPlayback(intent.getData().getPath());
        } else if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
            // Mounting only updates the flag and logs; playback is not restarted here.
            this.playService.sdCardAvailable = true;
            PlayService.logMessage("ACTION_MEDIA_MOUNTED isPaused()=" + this.playService.isPaused() + " isUnMountPause=" + PlayService.ignoreProgress);
        } else if (action.equals("android.intent.action.HEADSET_PLUG")) {
            // A missing state extra defaults to 0, which takes the unplugged path and pauses an
            // active player.
            int state = intent.getIntExtra("state", 0);
            PlayService.logMessage((new StringBuilder()).append("state: ").append(state).toString());
            if ((state == 0) && (this.playService.isPlayerActive()))
                this.playService.requestPause();
        } else if (action.equals("android.media.AUDIO_BECOMING_NOISY")) {
            if (this.playService.isPlayerActive()) {
                PlayService.logMessage("receive ACTION_AUDIO_BECOMING_NOISY action and pause");
                this.playService.requestPause();
            }
        }
    }
}
