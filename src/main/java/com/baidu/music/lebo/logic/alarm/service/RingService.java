/*
 * Plays the alarm ringtone through a looping MediaPlayer on the alarm audio stream and reports
 * play state to registered RingStateListeners. onCreate takes a wake lock, builds and prepares the
 * player from the current alarm's tone path, and attaches the error and completion listeners. It
 * also starts watching call state, so RingPhoneStateListener can pause and resume around calls.
 * Clients bind through RingBinder and call play, pause, stop and startVolumeRamp. The ramp timer
 * and the listener classes share package-visible fields: mediaPlayer, currentVolume, volumeStep
 * and resumeAfterCall.
 */
package com.baidu.music.lebo.logic.alarm.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.RingStateListener;
import com.baidu.music.lebo.logic.alarm.model.Alarm;

import java.util.ArrayList;

/**
 * 铃声播放服务
 */
public class RingService extends Service {

    /**
     * Package-visible so the listener and timer classes log under the same tag.
     */
    static final String TAG = RingService.class.getSimpleName();

    private PowerManager.WakeLock wakeLock;

    /**
     * 铃声起始音量
     */
    private float initialVolume = 0.10f;

    /**
     * Live volume applied to both channels. It starts at initialVolume and VolumeStepUpTimer
     * raises it in place. startVolumeRamp never resets it, so a second ramp continues from the
     * level already reached.
     */
    float currentVolume = initialVolume;

    /**
     * 铃声音量，自动递增时间,默认为10s
     */
    private int rampDurationSeconds = 10;

    /**
     * 铃声音量，递增步数,默认为100
     */
    private int volumeSteps = 100;

    /**
     * Computed once at construction from the starting volume: (1 - 0.10) / 100 = 0.009 per tick.
     * About 100 ticks therefore carry the volume from 0.10 to 1.0.
     */
    float volumeStep = (1f - currentVolume) / volumeSteps;

    private final IBinder binder = new RingBinder(this);

    /**
     * Listeners are notified in registration order; add and remove skip null and duplicate
     * entries.
     */
    private ArrayList<RingStateListener> playStateListeners = new ArrayList<RingStateListener>();

    MediaPlayer mediaPlayer = null;

    /**
     * When no alarm exists, this keeps its previous value.
     */
    private String ringtoneUri = "";

    /**
     * True only after prepare() succeeds. isPlaying checks it before touching the player, and
     * release clears it.
     */
    private boolean prepared = false;

    private MediaPlayer.OnErrorListener errorListener = new RingErrorListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new RingCompletionListener(this);

    /**
     * Called when the service is created.
     */
    @Override
    public void onCreate() {
        LeboLogger.debug(TAG, "onCreate, service created");

        // The lock is held from creation until onDestroy, so the CPU keeps running while the
        // ringtone plays.
        acquireWakeLock();

        prepareMediaPlayer();
        // Must follow prepareMediaPlayer, which assigns mediaPlayer.
        attachListeners();

        listenPhoneState();
    }

    /**
     * Called when the service is started.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LeboLogger.debug(TAG, "onStartCommand");

        LeboLogger.debug(TAG, "Received start id " + startId + ": " + intent);
        // START_STICKY asks the system to recreate the service if its process is killed. The
        // intent itself is only logged.
        return START_STICKY;
    }

    /**
     * Called when the service is stopped.
     */
    @Override
    public void onDestroy() {
        LeboLogger.debug(TAG, "onDestroy, service stopped");
        // Call callbacks and the volume timer are stopped before the player is released, so
        // neither drives it afterwards. The wake lock is released last.
        stopListenPhoneState();

        cancelVolumeRamp();

        release();

        releaseWakeLock();
    }

    //onBind() will only be called if there is not yet a connection.
    @Override
    public IBinder onBind(Intent intent) {
        LeboLogger.debug(TAG, "onBind");
        // Does nothing when onCreate already holds the lock, because acquireWakeLock only acts
        // while wakeLock is null.
        acquireWakeLock();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LeboLogger.debug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Listeners
    // ////////////////////////////////////////////////////////////////////////////

    /**
     * Notify the play has been started.
     */
    private void notifyStarted() {
        if (playStateListeners.size() > 0) {
            for (RingStateListener listener : playStateListeners) {
                listener.onPlay();
            }
        }
    }

    /**
     * Notify the play has been paused.
     */
    private void notifyPaused() {
        if (playStateListeners.size() > 0) {
            for (RingStateListener listener : playStateListeners) {
                listener.onPause();
            }
        }
    }

    /**
     * Notify the play has been stopped.
     */
    private void notifyStopped() {
        if (playStateListeners.size() > 0) {
            for (RingStateListener listener : playStateListeners) {
                listener.onStop();
            }
        }
    }

    /**
     * 铃声播放完毕回调
     */
    final void notifyCompleted() {
        if (playStateListeners.size() > 0) {
            for (RingStateListener listener : playStateListeners) {
                listener.onResume();
            }
        }
    }

    /**
     * Notify the status of play progress.
     */
    void notifyProgress(int progress) {
        if (playStateListeners.size() > 0) {
            for (RingStateListener listener : playStateListeners) {
                listener.onVolumeChanged(progress);
            }
        }
    }

    /**
     * Register changing listener of play state.
     */
    public void addPlayStateListener(RingStateListener listener) {
        // Null and already-registered listeners are ignored, so each listener gets one callback
        // per event.
        if (listener != null && !playStateListeners.contains(listener)) {
            LeboLogger.debug(TAG, "registerPlayStateChangeListener");
            playStateListeners.add(listener);
        }
    }

    /**
     * Remove special listener of play state.
     */
    public void removePlayStateListener(RingStateListener listener) {
        if (listener != null && playStateListeners.contains(listener)) {
            LeboLogger.debug(TAG, "removePlayStateChangeListener");
            playStateListeners.remove(listener);
        }
    }

    private void attachListeners() {
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // MediaPlayer
    // ////////////////////////////////////////////////////////////////////////////

    /**
     * Initialize MediaPlayer and prepare audio buffer.
     */
    private void prepareMediaPlayer() {
        // Any failure, including a tone path that cannot be opened, is logged and leaves prepared
        // false. If the player was created before the failure, it stays assigned.
        try {
            Alarm alarm = AlarmHelper.getInstance()
                    .getAlarm();
            if (alarm != null) {
                ringtoneUri = alarm.getAlarmTonePath();
            }

            mediaPlayer = new MediaPlayer();
            // Playback starts quiet at currentVolume, and startVolumeRamp raises it later.
            mediaPlayer.setVolume(currentVolume, currentVolume);
            // Looping keeps the ringtone repeating until it is paused or stopped.
            mediaPlayer.setLooping(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mediaPlayer.setDataSource(this, Uri.parse(ringtoneUri));
            // This synchronous prepare blocks onCreate until the source is ready.
            mediaPlayer.prepare();

            prepared = true;
        } catch (Exception e) {
            LeboLogger.logException(TAG, e);
        }
    }

    public void play() {
        try {
            // Without a player this call does nothing. MediaPlayer state errors are logged instead
            // of thrown, and listeners are notified only when the player call returns normally.
            // The same applies to pause and stop.
            if (hasPlayer()) {
                mediaPlayer.start();
                notifyStarted();
            }
        } catch (Exception e) {
            LeboLogger.logException(TAG, e);
        }
    }

    public void pause() {
        try {
            if (hasPlayer()) {
                mediaPlayer.pause();
                notifyPaused();
            }
        } catch (Exception e) {
            LeboLogger.logException(TAG, e);
        }
    }

    public void stop() {
        try {
            if (hasPlayer()) {
                mediaPlayer.stop();
                notifyStopped();
            }
        } catch (Exception e) {
            LeboLogger.logException(TAG, e);
        }
    }

    public void release() {
        try {
            if (hasPlayer()) {
                // Clearing the reference and prepared turns later calls into no-ops and makes
                // isPlaying return false.
                mediaPlayer.release();
                mediaPlayer = null;
                prepared = false;
            }
        } catch (Exception e) {
            LeboLogger.logException(TAG, e);
        }
    }

    private boolean hasPlayer() {
        return mediaPlayer != null;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPlaying() {
        // Returns false before a successful prepare and after release, so RingPhoneStateListener
        // never queries an unprepared or released player.
        return !isPrepared() ? false : mediaPlayer.isPlaying();
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Wake Lock
    // ////////////////////////////////////////////////////////////////////////////

    private void acquireWakeLock() {
        // The lock is created and acquired only once; later calls do nothing while the lock object
        // exists.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) LeboApplication.getInstance()
                    .getSystemService(POWER_SERVICE);
            if (pm != null) {
                // A partial wake lock keeps the CPU running without keeping the screen on.
                wakeLock = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK
                                | PowerManager.ON_AFTER_RELEASE,
                        getClass().getCanonicalName());
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        }
    }

    private void releaseWakeLock() {
        // Only a held lock is released and cleared; otherwise the reference is kept.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Incoming Phone Call
    // ////////////////////////////////////////////////////////////////////////////

    /**
     * Whether the paused should be resumed after a call.
     */
    boolean resumeAfterCall = false;

    /**
     * Registered with TelephonyManager in onCreate, and the same instance is passed with
     * LISTEN_NONE to unregister. It reads and writes resumeAfterCall. That flag stays true from
     * the first ringing or off-hook event that found playback running until the next idle event
     * resumes playback.
     */
    private PhoneStateListener phoneStateListener = new RingPhoneStateListener(this);

    private void listenPhoneState() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void stopListenPhoneState() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Ringtone Volume Ramp
    // ////////////////////////////////////////////////////////////////////////////

    private VolumeStepUpTimer volumeRampTimer = null;

    private void cancelVolumeRamp() {
        if (volumeRampTimer != null) {
            volumeRampTimer.cancel();
            volumeRampTimer = null;
        }
    }

    public void startVolumeRamp() {
        // With the defaults, 1000 * 10 = 10000 ms split into 100 steps gives a tick every 100 ms.
        long durationMills = 1000L * rampDurationSeconds;
        long countDownInterval = durationMills / volumeSteps;
        // Each call cancels any running timer before starting a new one.
        cancelVolumeRamp();
        volumeRampTimer = new VolumeStepUpTimer(RingService.this,
                durationMills, countDownInterval);
        // Each tick raises currentVolume by volumeStep, capped at 1.
        volumeRampTimer.start();
        LeboLogger.debug(TAG, "RingStepUpTimer created and start");
    }

}
