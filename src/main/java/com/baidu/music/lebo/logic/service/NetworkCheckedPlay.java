/*
 * Defers typed playback until NetworkChecker approves. It holds every argument for
 * startTypedPlayback and passes them on unchanged in onAllowed. Only rejection code -1 produces a
 * toast.
 */
package com.baidu.music.lebo.logic.service;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

import java.util.ArrayList;

class NetworkCheckedPlay implements NetworkCheckCallback {

	final PlayServiceController controller;
	/**
	 * Raw type; startTypedPlayback takes it as ArrayList<Track>, so every element must be a Track.
	 */
	final ArrayList tracks;
	final int index;
	final int playMode;
	final boolean shuffle;
	final int position;
	final String title;
	final int sourceType;
	final int sourceId;
	
	NetworkCheckedPlay(PlayServiceController controller, ArrayList tracks,
			int index, int playMode, boolean shuffle, int position,
			String title, int sourceType, int sourceId) {
		this.controller = controller;
		this.tracks = tracks;
		this.index = index;
		this.playMode = playMode;
		this.shuffle = shuffle;
		this.position = position;
		this.title = title;
		this.sourceType = sourceType;
		this.sourceId = sourceId;
	}

	@Override
	public void onRejected(int code) {
		if (code == -1) {
			Toast.makeText(controller.context, R.string.network_error,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onAllowed() {
		// shuffle fills startTypedPlayback's onlineOnly (the playlist auto-load), and position
		// fills its tipCount (the sort type).
		controller.startTypedPlayback(tracks, index,
                playMode, shuffle, position, title, sourceType, sourceId);
	}

}
