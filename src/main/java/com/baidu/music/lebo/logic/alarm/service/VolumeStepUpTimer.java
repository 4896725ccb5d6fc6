/*
 * On each countdown tick, raises RingService's ringtone volume by volumeStep, caps it at 1, and
 * applies it to both channels.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.os.CountDownTimer;

import com.baidu.music.lebo.LeboLogger;

/**
 * 音量增长，定期增加到最大时
 */
class VolumeStepUpTimer extends CountDownTimer {

    final RingService ringService;

    VolumeStepUpTimer(RingService service, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        ringService = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ringService.currentVolume += ringService.volumeStep;
        // The clamp keeps accumulated float steps within MediaPlayer's 0 to 1 range. For example,
        // 0.10 plus 100 steps of 0.009 reaches 1.0.
        ringService.currentVolume = ringService.currentVolume > 1 ? 1
                : ringService.currentVolume;
        // 设置音量
        if (ringService.mediaPlayer != null) {
            // Skipped once release has cleared the player, so ticks after release change only the
            // stored volume.
            ringService.mediaPlayer.setVolume(ringService.currentVolume,
                    ringService.currentVolume);
            LeboLogger.debug(RingService.TAG, "RingStepUpTimer onFinish "
                    + millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        LeboLogger.debug(RingService.TAG, "RingStepUpTimer onFinish");
    }
}
