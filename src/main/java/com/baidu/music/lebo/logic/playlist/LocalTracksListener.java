/*
 * Callback that receives a new list of local tracks.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.lebo.logic.player.Track;

import java.util.ArrayList;

public interface LocalTracksListener {
	void onLocalTracksChanged(ArrayList<Track> localTracks);
}
