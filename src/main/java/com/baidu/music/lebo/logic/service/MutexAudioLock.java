/*
 * Process-wide singleton that wraps the system AudioManager for music-stream audio focus. Requests
 * and releases both lock on the class object, so they never overlap across threads.
 */
package com.baidu.music.lebo.logic.service;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LogUtil;

public class MutexAudioLock {
	private static MutexAudioLock instance;
	private AudioManager mAudioManager;

	private final int streamType = AudioManager.STREAM_MUSIC;

	/**
	 * Uses the application context from LeboApplication, so the instance does not hold any
	 * Activity.
	 */
	private MutexAudioLock() {
		Context context = LeboApplication.getAppContext();
		this.mAudioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
	}

	public static synchronized MutexAudioLock getInstance() {
		if (instance == null) {
			instance = new MutexAudioLock();
		}
		return instance;
	}

	// tries up to three times to obtain audio focus
	public boolean requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
		synchronized (MutexAudioLock.class) {
			// i counts attempts from 0, and the loop ends after i reaches 2, whether that attempt
			// was denied or threw.
			for (int i = 0;; i++) {
				LogUtil.logDebug("MutexAudioLock", "in MutexAudioLock  requestAudioFocus count =  " + i);
				try {
					// Asks for permanent focus on STREAM_MUSIC. Only a GRANTED result returns
					// true; any other result counts as a failed attempt.
					int result = this.mAudioManager.requestAudioFocus(listener, streamType, AudioManager.AUDIOFOCUS_GAIN);
					if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
						return true;
					}
					if (i >= 2) {
						break;
					}
				} catch (Exception e) {
					LogUtil.logDebug("MutexAudioLock", "in MutexAudioLock  requestAudioFocus error");
					e.printStackTrace();
					if (i >= 2)
						break;
				}
			}
			return false;
		}
	}

	public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
		LogUtil.logDebug("MutexAudioLock", "in MutexAudioLock  abandonAudioFocus ");
		synchronized (MutexAudioLock.class) {
			try {
				// Exceptions from the system service are logged and swallowed, so callers see no
				// failure.
				this.mAudioManager.abandonAudioFocus(listener);
			} catch (Exception e) {
				LogUtil.logDebug("MutexAudioLock", "in MutexAudioLock  abandonAudioFocus  error");
				e.printStackTrace();
			}
		}
	}
}
