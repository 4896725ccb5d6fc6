/*
 * Handles PlayService messages by their what code. Code 12 sets the music stream volume to arg1
 * with no flags, 2 releases the service's wake lock, and 4 runs the fade-in loop. The fade keeps
 * its current level in the volume field between messages and reads service.targetVolume on each
 * step.
 */
package com.baidu.music.lebo.logic.service;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.common.utils.VolumeHelper;

class PlayServiceHandler extends Handler {
    final PlayService service;
    /**
     * Current fade level, kept between messages; it starts at 100 but is set to 0 while the player
     * is inactive.
     */
    int volume = 100;

    PlayServiceHandler(PlayService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                AudioManager aMngr = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
                aMngr.setStreamVolume(AudioManager.STREAM_MUSIC, msg.arg1, 0);
                break;
            case 2:
                service.releaseWakeLock();
                break;
            // Fade-in: each step raises volume and re-posts what 4 to service.uiHandler after 10
            // ms, until volume reaches targetVolume. With a targetVolume of 50 the step is 5, so about
            // ten steps.
            case 4:
                // Until the player is active, volume stays at 0, playback is requested again, and
                // this step is retried in 10 ms, so the audible fade starts from silence.
                if (!service.isPlayerActive()) {
                    volume = 0;
                    VolumeHelper.setVolume(service.getApplicationContext(), volume);
                    service.requestPlay();
                    service.uiHandler
                            .sendEmptyMessageDelayed(
                                    4, 10);
                    break;
                }
                // Integer division would give a step of 0 for targets under 10, so the step
                // becomes 1 instead; a target of 7 takes seven steps.
                if (service.targetVolume < 10) {
                    volume++;
                } else {
                    volume = volume + service.targetVolume / 10;
                }
                // Clamps the last step; with a target of 47 the step is 4, and 44 becomes 48, then
                // is cut to 47.
                volume = Math.min(volume, service.targetVolume);
                VolumeHelper.setVolume(service.getApplicationContext(), volume);
                if (volume >= service.targetVolume) {
                    break;
                }
                service.uiHandler
                        .sendEmptyMessageDelayed(
                                4, 10);
                break;
        }
    }
}
