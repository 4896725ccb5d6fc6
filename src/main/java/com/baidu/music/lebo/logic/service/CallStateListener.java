/*
 * Ringing and off-hook states are handled identically, and resumeAfterCall carries state from
 * those callbacks to the idle callback. Both call-start states also capture the current volume
 * into targetVolume through VolumeHelper before any pause.
 */
package com.baidu.music.lebo.logic.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.music.common.utils.VolumeHelper;
import com.baidu.music.lebo.LogUtil;

/**
 * Pauses playback on ringing or off-hook calls, and records in playService.resumeAfterCall that
 * playback was active.
 */
class CallStateListener extends PhoneStateListener
{
    final PlayService playService;

    CallStateListener(PlayService playservice)
    {
        super();
        playService = playservice;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        if(state == TelephonyManager.CALL_STATE_RINGING)
        {
            LogUtil.logDebug(PlayService.TAG, (new StringBuilder()).append("onCallStateChanged: ringing, mResumeAfterCall: ").append(playService.resumeAfterCall).append(", isPlaying: ").append(playService.isPlayerActive()).toString());
            // OR-ing with the old value keeps the flag true when ringing is followed by off-hook.
            // By off-hook the player is already paused, so isPlayerActive alone would report false
            // and lose the flag.
            playService.resumeAfterCall = playService.isPlayerActive() || playService.resumeAfterCall;
            playService.targetVolume = VolumeHelper.getVolume(playService.getApplicationContext());
            if(playService.isPlayerActive())
                playService.requestPause();
        } else
        if(state == TelephonyManager.CALL_STATE_OFFHOOK)
        {
            LogUtil.logDebug(PlayService.TAG, (new StringBuilder()).append("onCallStateChanged: offhook, mResumeAfterCall: ").append(playService.resumeAfterCall).append(", isPlaying: ").append(playService.isPlayerActive()).toString());
            // Repeats the ringing logic, so a call that goes straight to off-hook with no ringing
            // callback, such as an outgoing call, still records the flag and pauses.
            playService.resumeAfterCall = playService.isPlayerActive() || playService.resumeAfterCall;
            playService.targetVolume = VolumeHelper.getVolume(playService.getApplicationContext());
            if(playService.isPlayerActive())
                playService.requestPause();
        } else
        if(state == TelephonyManager.CALL_STATE_IDLE)
        {
            // Idle: only when the flag is set does it schedule progress updates and clear the
            // flag. Playback itself is not restarted here.
            LogUtil.logDebug(PlayService.TAG, (new StringBuilder()).append("onCallStateChanged: idle, mResumeAfterCall: ").append(playService.resumeAfterCall).append(", isPlaying: ").append(playService.isPlayerActive()).toString());
            if(playService.resumeAfterCall)
            {
                playService.scheduleProgressUpdate();
                playService.resumeAfterCall = false;
            }
        }
    }
}
