/*
 * Reports a playback error to RingService listeners as progress 0. Returning false lets
 * MediaPlayer then invoke its completion listener.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.media.MediaPlayer;

class RingErrorListener implements MediaPlayer.OnErrorListener {
    final RingService ringService;

    RingErrorListener(RingService service) {
        super();
        ringService = service;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ringService.notifyProgress(0);
        return false;
    }
}
