package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayStateChangedListenerStub;

class PlayListener extends PlayStateChangedListenerStub {

	final DriverPlayerFragment fragment;

	PlayListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	/**
	 * UI work is posted to uiHandler rather than done in these stub callbacks. Code 4 means track
	 * info changed.
	 */
	@Override
	public void onTrackInfoChanged() {
		LeboLogger.debug("DrivePlayerFragment", "onTrackInfoChanged()");
		if (fragment.viewCreated)
			fragment.uiHandler.sendEmptyMessage(4);
	}

	@Override
	public void onStartPlay() {
		LeboLogger.debug("DrivePlayerFragment", "onStartPlay()");
		// Both branches return, so start and buffering events cause no UI change.
		if (fragment.viewCreated)
			return;
		else
			return;
	}

	/**
	 * Play errors and progress ticks are ignored here.
	 */
	@Override
	public void onPlayError(int what, int extra) {
		
	}

	@Override
	public void onSeekCompleted() {
		LeboLogger.debug("DrivePlayerFragment", "onSeekCompleted()");
	}

	@Override
	public void onProgressUpdate(int current, int total, int percent) {
		
	}

	@Override
	public void onPlayStateChanged() {
		LeboLogger.debug("DrivePlayerFragment", "onPlayStateChanged()");
		// Code 2 refreshes the play/pause icon and the progress.
		if (fragment.viewCreated)
			fragment.uiHandler.sendEmptyMessage(2);
	}

	@Override
	public void onBuffering() {
		LeboLogger.debug("DrivePlayerFragment", "onBuffering()");
		if (fragment.viewCreated)
			return;
		else
			return;
	}

}
