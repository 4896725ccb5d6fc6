package com.baidu.music.lebo.logic.alarm.service;

import android.telephony.PhoneStateListener;

import com.baidu.music.lebo.LeboLogger;

class RingPhoneStateListener extends PhoneStateListener {
    final RingService ringService;

    RingPhoneStateListener(RingService service) {
        super();
        ringService = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // States 1, 2 and 0 are TelephonyManager's ringing, off-hook and idle call states.
        if (state == 1) {
            // Ringing
            LeboLogger.debug(RingService.TAG, "onCallStateChanged: ringing, mResumeAfterCall: " +
                    ringService.resumeAfterCall + ", isPlaying: " + ringService.isPlaying());
            // ORed with the old value, so ringing followed by off-hook keeps the flag set even
            // though playback was already paused on ringing.
            ringService.resumeAfterCall = ringService.isPlaying() || ringService.resumeAfterCall;
            if (ringService.isPlaying()) {
                ringService.pause();
            }
        } else if (state == 2) {
            // Offhook
            LeboLogger.debug(RingService.TAG, "onCallStateChanged: offhook, mResumeAfterCall: " +
                    ringService.resumeAfterCall + ", isPlaying: " + ringService.isPlaying());
            ringService.resumeAfterCall = ringService.isPlaying() || ringService.resumeAfterCall;
            if (ringService.isPlaying()) {
                ringService.pause();
            }
        } else if (state == 0) {
            // Idle
            LeboLogger.debug(RingService.TAG, "onCallStateChanged: idle, mResumeAfterCall: " +
                    ringService.resumeAfterCall + ", isPlaying: " + ringService.isPlaying());
            // Resumes only if a call interrupted playback, and the flag is cleared afterwards.
            if (ringService.resumeAfterCall) {
                ringService.play();
                ringService.resumeAfterCall = false;
            }
        }
    }
}
