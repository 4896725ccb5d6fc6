/*
 * Passes local track updates, received through the callback PlaylistManager registers with
 * DownloadManager, to the active playlist, but only when that playlist is a NormalPlaylist.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

class LocalTracksCallback implements LocalTracksListener
{
	final  PlaylistManager manager;
	LocalTracksCallback(PlaylistManager manager)
	{
	super();
		this.manager = manager;
	}

	@Override
	public void onLocalTracksChanged(ArrayList<Track> localTracks) {
		LeboLogger.debug("PlaylistManager", "invoke onLocalTracksChanged callback.");
		if (manager.playlist == null) {
			LeboLogger.debug("PlaylistManager", "invoke onLocalTracksChanged callback, current playlist is null.");
			
		} else {
			LeboLogger.debug("PlaylistManager", "onLocalTracksChanged callback, current playlist -> " + manager.playlist.getClass().getName());
			
			// Both checks are needed: the active playlist must be a NormalPlaylist and playMode
			// must be 1, the mode that setPlayMode maps to normalPlaylist; in every other case the
			// update is only logged.
			if ((manager.playlist instanceof NormalPlaylist) && 1 == manager.playMode) {
				((NormalPlaylist) manager.playlist).onLocalTracksChanged(localTracks);
			}
		}
	}
}
