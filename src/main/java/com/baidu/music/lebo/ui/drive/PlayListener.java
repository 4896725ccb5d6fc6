/*
 * Listens to play service state events for the driver player. Track info changes and play state
 * changes post messages 4 and 2 to the fragment's UI handler while its view exists, and start and
 * track changes are forwarded to overridable hooks. Other events are logged or ignored.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.service.PlayStateChangedListenerStub;

class PlayListener extends PlayStateChangedListenerStub {

	final DriverPlayerFragment fragment;

	PlayListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	@Override
	public void onTrackInfoChanged() {
		LeboLogger.debug("DrivePlayerFragment", "onTrackInfoChanged()");
		// Guarded by viewCreated so no update is queued before the view exists; the hook below
		// runs either way.
		if (fragment.viewCreated)
			fragment.uiHandler.sendEmptyMessage(4);
		// Reports the playlist's current track as a successful change with reason 0 and no
		// previous track.
		onBaseTrackChanged(PlaylistManager.getInstance().getCurrentTrack(), 0, true, null);
	}

	@Override
	public void onStartPlay() {
		LeboLogger.debug("DrivePlayerFragment", "onStartPlay()");
		// The hook runs before the view check; both branches of that check return without further
		// work.
		onBaseStart();
		if (fragment.viewCreated)
			return;
		else
			return;
	}

	@Override
	public void onInfo(int what, int extra) {
		
	}

	@Override
	public void onSeekCompleted() {
		LeboLogger.debug("DrivePlayerFragment", "onSeekCompleted()");
	}

	@Override
	public void onAdvertisementStatusChanged(int status, int adId, int position) {
		
	}

	@Override
	public void onPlayStateChanged() {
		LeboLogger.debug("DrivePlayerFragment", "onPlayStateChanged()");
		// Message 2 refreshes the play/pause icon and the progress.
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

	/**
	 * Hooks a screen overrides to act on the service's events: onBaseStart when a track starts,
	 * onBaseTrackChanged with the playlist's current track when the track info changes. The
	 * others are there for the screen's overrides and do nothing here.
	 */
	public void onBaseStart() {
	}

	public void onBaseProgress(long position, int percent) {
	}

	public void onBaseBufferUpdate(int percent) {
	}

	public void onBasePausedByRemoteRequest() {
	}

	public void onBaseStreamError(String error) {
	}

	public void onBaseTrackComplete(Track track) {
	}

	public void onBaseTrackError(Track item) {
	}

	public void onBaseTrackInfoChange(TrackInfo trackInfo) {
	}

	public void onBaseTrackChanged(Track track, int reason, boolean success, Track track2) {
	}

}
