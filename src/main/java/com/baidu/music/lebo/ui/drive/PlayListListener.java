package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistListener;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.service.PlayListener;

import java.util.ArrayList;

class PlayListListener implements PlaylistListener {

	final DriverPlayerFragment fragment;

	PlayListListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	@Override
	public void onPlaylistChanged() {
		LeboLogger.debug("DrivePlayerFragment", "onPlayListChanged");
		// Posts 6 even before the view exists. The handler drops it in that case.
		fragment.uiHandler.sendEmptyMessage(6);
		onPlaylistChanged(PlayListener.EVENT_PLAYLIST_INIT,
				new ArrayList<Track>(PlaylistManager.getInstance().getTrackList()),
				PlaylistManager.getInstance().getCurrentTrack());
	}

	/**
	 * Hook a screen overrides to take the new list: a change is passed on as an init event with
	 * the playlist's tracks and current track. The other hooks are for the screen's overrides.
	 */
	public void onPlaylistChanged(int event, ArrayList<Track> playlist, Track track) {
	}

	public void onTrackAddedMultiple(ArrayList<Track> tracks) {
	}

	public void onPlaylistError(int error) {
	}

	public void onTrackAdded(Track track) {
	}

}
