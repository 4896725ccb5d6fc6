/*
 * Item-click listener that ArtistAlbumList.initView attaches to the album list; it keeps the
 * owning list, and its onItemClick takes no action.
 */
package com.baidu.music.lebo.ui.artist;

import android.view.View;
import android.widget.AdapterView;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
	final ArtistAlbumList owner;
	
	ArtistItemClickListener(ArtistAlbumList albumList){
		owner = albumList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
