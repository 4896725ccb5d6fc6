package com.baidu.music.lebo.logic.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.music.common.utils.VolumeHelper;
import com.baidu.music.lebo.LogUtil;

/**
 * Pauses playback on ringing or off-hook calls. playService.paused serves as the resume-after-call
 * flag.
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
            LogUtil.logDebug(PlayService.TAG, (new StringBuilder()).append("onCallStateChanged: ringing, mResumeAfterCall: ").append(playService.paused).append(", isPlaying: ").append(playService.isPlayerActive()).toString());
            // The OR keeps the flag set if an earlier state already recorded active playback, so
            // ringing followed by off-hook does not lose it.
            playService.paused = playService.isPlayerActive() || playService.paused;
            playService.playCount = VolumeHelper.getVolume(playService.getApplicationContext());
            if(playService.isPlayerActive())
                playService.requestPause();
        } else
        if(state == TelephonyManager.CALL_STATE_OFFHOOK)
        {
            LogUtil.logDebug(PlayService.TAG, (new StringBuilder()).append("onCallStateChanged: offhook, mResumeAfterCall: ").append(playService.paused).append(", isPlaying: ").append(playService.isPlayerActive()).toString());
            playService.paused = playService.isPlayerActive() || playService.paused;
            playService.playCount = VolumeHelper.getVolume(playService.getApplicationContext());
            if(playService.isPlayerActive())
                playService.requestPause();
        } else
        if(state == 0)
        {
            // Idle (0): only when the flag is set does it schedule progress updates and clear the
            // flag. Playback itself is not restarted here.
            LogUtil.logDebug(PlayService.TAG, (new StringBuilder()).append("onCallStateChanged: idle, mResumeAfterCall: ").append(playService.paused).append(", isPlaying: ").append(playService.isPlayerActive()).toString());
            if(playService.paused)
            {
                playService.scheduleProgressUpdate();
                playService.paused = false;
            }
        }
    }
}
