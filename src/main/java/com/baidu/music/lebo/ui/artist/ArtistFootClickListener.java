/*
 * Handles taps on the album list footer by scrolling the list back to its first row.
 */
package com.baidu.music.lebo.ui.artist;

import android.view.View;

class ArtistFootClickListener implements View.OnClickListener {
	final ArtistAlbumList owner;
	ArtistFootClickListener(ArtistAlbumList albumList){
		owner = albumList;
	}
	
	@Override
	public void onClick(View v) {
		owner.albumListView.setSelection(0);
	}
}
