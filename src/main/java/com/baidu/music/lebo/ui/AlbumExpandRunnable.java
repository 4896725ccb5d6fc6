/*
 * Deferred task that plays one album through the discovery list's expandable adapter. It keeps the
 * group and child positions captured at construction, so playback is tied to the row the task was
 * built for.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Album;

class AlbumExpandRunnable implements Runnable {
	final int childPosition;
	final MainDiscoveryFragment.LeboExpandableListItemAdapter adapter;
	final Album album;
	final int groupPosition;

	AlbumExpandRunnable(MainDiscoveryFragment.LeboExpandableListItemAdapter adapter,
			Album album, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.album = album;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;

	}

	@Override
	public void run() {
		this.adapter.playAlbum(album, null, groupPosition, childPosition);

	}

}
