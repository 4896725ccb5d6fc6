/*
 * Runs driver player UI updates on the given looper, mapping message codes to fragment refresh
 * calls; the play and playlist listeners post these codes.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.music.lebo.LeboLogger;

class DriverPlayerHandler extends Handler {

	final DriverPlayerFragment fragment;

	DriverPlayerHandler(DriverPlayerFragment driverPlayerFragment, Looper looper) {
		super(looper);
		this.fragment = driverPlayerFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops every message while the fragment's view is not created.
		if (!(fragment).viewCreated) {
			return;
		}
		LeboLogger.debug("DrivePlayerFragment", (new StringBuilder()).append("handleMessage: ").append(msg.what).toString());
		switch (msg.what) {
		// Code 4 means track info changed, 2 means play state changed and 6 means playlist
		// changed; codes 5 and 1 refresh state and progress.
		case 4:
			fragment.refreshCurrentTrack();
			(fragment).showTrack();
			(fragment).updateTrackInfo();
			break;
		case 5:
			fragment.refreshCurrentTrack();
			fragment.updatePlayerState();
			break;
		case 6:
			fragment.updatePlaylist();
			break;
		case 1:
			fragment.updateProgress();
			break;
		case 2:
			(fragment).updatePlayPauseIcon();
			fragment.updateProgress();
			break;
		default:
			break;
		}
	}
}
