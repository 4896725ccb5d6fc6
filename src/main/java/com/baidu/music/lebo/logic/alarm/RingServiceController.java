/*
 * A process-wide singleton that binds to RingService through a stored context and forwards play,
 * pause, volume ramp and listener calls to it. Binding is asynchronous: bindRingService only makes
 * the request, and RingServiceConnection later sets ringService and bound. Until then, every
 * forwarding method does nothing. unbindRingService undoes a request and resets both flags.
 */
package com.baidu.music.lebo.logic.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.alarm.service.RingService;
import com.baidu.music.lebo.ui.LeboMain;

public class RingServiceController {
	final static String TAG = RingServiceController.class.getSimpleName();
	static private RingServiceController instance;
	/**
	 * This context is read once when the class loads and is used for every bind and unbind.
	 */
	private static Context appContext = LeboMain.getInstance();
	RingService ringService;
	/**
	 * Set by RingServiceConnection and cleared by unbindRingService. Every use of ringService is
	 * guarded by this flag.
	 */
	boolean bound = false;
	/**
	 * Records that bindService was called, so that unbindService runs only after a bind and only
	 * once per bind.
	 */
	private boolean bindRequested = false;
	private ServiceConnection connection = new RingServiceConnection(this);

	public boolean isRinging() {
		if (bound) {
			return ringService.isPlaying();
		}
		return false;
	}

	/**
	 * When not bound, isRinging returns false, so this calls playRing, which then also does
	 * nothing.
	 */
	public void togglePlayback() {
		if (isRinging()) {
			pauseRing();
		} else {
			playRing();
		}
	}

	public void playRing() {
		if (bound) {
			LeboLogger.debug(TAG, "playRing");
			ringService.play();
		}
	}

	public void pauseRing() {
		if (bound) {
			LeboLogger.debug(TAG, "pauseRing");
			ringService.pause();
		}
	}

	public void stepUpRingVolume() {
		if (bound) {
			LeboLogger.debug(TAG, "ringVolumeStepUp");
			ringService.startVolumeRamp();
		}
	}

	public void bindRingService() {
		LeboLogger.debug(TAG, "doBindService");
		bindRequested = true;
		appContext.bindService(new Intent(appContext, RingService.class),
				connection, Context.BIND_AUTO_CREATE);
	}

	public void unbindRingService() {
		if (bindRequested) {
			LeboLogger.debug(TAG, "doUnbindService");
			appContext.unbindService(connection);
			bindRequested = false;
			bound = false;
		}
	}

	public void addRingListener(RingStateListener stateListener) {
		if (bound && stateListener != null) {
			ringService.addPlayStateListener(stateListener);
		}
	}

	public void removeRingListener(RingStateListener stateListener) {
		if (bound && stateListener != null) {
			ringService.removePlayStateListener(stateListener);
		}
	}

	/**
	 * The instance is created on the first call and returned on every later call.
	 */
	static public RingServiceController getInstance() {
		if (instance == null) {
			instance = new RingServiceController();
		}
		return instance;
	}

}
