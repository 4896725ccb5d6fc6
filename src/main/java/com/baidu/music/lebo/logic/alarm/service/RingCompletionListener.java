/*
 * Forwards MediaPlayer completion to RingService.notifyCompleted, which calls onResume on each
 * registered ring-state listener.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.media.MediaPlayer;

class RingCompletionListener implements MediaPlayer.OnCompletionListener {

    final RingService ringService;

    RingCompletionListener(RingService service) {
        super();
        ringService = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ringService.notifyCompleted();
    }
}
