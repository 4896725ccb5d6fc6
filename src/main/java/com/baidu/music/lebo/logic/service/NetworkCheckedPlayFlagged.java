/*
 * Works like NetworkCheckedPlay but also carries a flag. Once NetworkChecker approves, onAllowed
 * passes everything to playTracksCheckedFlag. There the flag decides whether the player screen
 * opens after the remote index is set. Rejection code -1 toasts; other codes end silently with
 * nothing played.
 */
package com.baidu.music.lebo.logic.service;

import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

import java.util.ArrayList;

class NetworkCheckedPlayFlagged implements NetworkCheckCallback {

	final PlayServiceController controller;
	final ArrayList tracks;
	final int index;
	final int playMode;
	final boolean shuffle;
	final int position;
	/**
	 * Becomes playTracksCheckedFlag's slideMode: false leaves the player screen closed.
	 */
	final boolean flag;
	final String title;
	final int sourceType;
	final int sourceId;
	
	NetworkCheckedPlayFlagged(PlayServiceController controller,
			ArrayList tracks, int index, int playMode, boolean shuffle,
			int position, boolean flag, String title, int sourceType, int sourceId) {
		this.controller = controller;
		this.tracks = tracks;
		this.index = index;
		this.playMode = playMode;
		this.shuffle = shuffle;
		this.position = position;
		this.flag = flag;
		this.title = title;
		this.sourceType = sourceType;
		this.sourceId = sourceId;
	}

	@Override
	public void onRejected(int code) {
	     if (code == -1) {
             Toast.makeText(controller.context,R.string.network_error,
                     Toast.LENGTH_LONG).show();
         }
	}

	@Override
	public void onAllowed() {
		// shuffle becomes the playlist's auto-load and position its sort type, as in
		// NetworkCheckedPlay.
		controller.playTracksCheckedFlag(tracks, index,
                playMode, shuffle, position, flag, title, sourceType, sourceId);
	}

}
