/*
 * Defers a playAlbum call on the list adapter. It passes the track's album and song id together
 * with the group and child positions captured at construction.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.RecommendTrack;

class AlbumTrackRunnable implements Runnable {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter adapter;
	final RecommendTrack track;
	final int groupPosition;
	final int childPosition;

	AlbumTrackRunnable(MainDiscoveryFragment.LeboExpandableListItemAdapter adapt, RecommendTrack rt, int gp, int cp) {
		adapter = adapt;
		track = rt;
		groupPosition = gp;
		childPosition = cp;
	}

	@Override
	public void run() {
		// The track fields are read when run executes, but the two positions are the values
		// captured at construction.
		adapter.playAlbum(track.album, track.song_id, groupPosition, childPosition);
	}
}
