/*
 * Pauses the ringtone while a call rings or is off hook, and resumes it when the line goes idle.
 * RingService.resumeAfterCall remembers whether playback was running.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.music.lebo.LeboLogger;

class RingPhoneStateListener extends PhoneStateListener {
    final RingService ringService;

    RingPhoneStateListener(RingService service) {
        super();
        ringService = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Ringing
            LeboLogger.debug(RingService.TAG, "onCallStateChanged: ringing, mResumeAfterCall: " +
                    ringService.resumeAfterCall + ", isPlaying: " + ringService.isPlaying());
            // ORing with the old flag keeps it true across ringing then off-hook, even though
            // playback is already paused. For example: while playing, ringing sets the flag to
            // true and pauses; off-hook sees nothing playing but keeps true; idle then plays and
            // clears the flag.
            ringService.resumeAfterCall = ringService.isPlaying() || ringService.resumeAfterCall;
            if (ringService.isPlaying()) {
                ringService.pause();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Offhook
            LeboLogger.debug(RingService.TAG, "onCallStateChanged: offhook, mResumeAfterCall: " +
                    ringService.resumeAfterCall + ", isPlaying: " + ringService.isPlaying());
            ringService.resumeAfterCall = ringService.isPlaying() || ringService.resumeAfterCall;
            if (ringService.isPlaying()) {
                ringService.pause();
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Idle
            LeboLogger.debug(RingService.TAG, "onCallStateChanged: idle, mResumeAfterCall: " +
                    ringService.resumeAfterCall + ", isPlaying: " + ringService.isPlaying());
            // Because the flag is cleared after play, a later idle event with no call in between
            // does nothing.
            if (ringService.resumeAfterCall) {
                ringService.play();
                ringService.resumeAfterCall = false;
            }
        }
    }
}
