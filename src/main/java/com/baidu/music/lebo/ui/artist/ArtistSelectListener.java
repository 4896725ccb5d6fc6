/*
 * When the artist has loaded, starts a new thread running ArtistSelectTask, so the picture is
 * fetched off the calling thread before the background is set.
 */
package com.baidu.music.lebo.ui.artist;

import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.ui.view.dj.ArtistLoadCallback;

class ArtistSelectListener implements ArtistLoadCallback {
	final ArtistDetailFragment fragment;
	
	ArtistSelectListener(ArtistDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onArtistLoaded(final Artist artist) {
		new Thread(new ArtistSelectTask(this, artist)).start();
	}
}
