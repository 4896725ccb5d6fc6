/*
 * Retry callback that initView registers on the album list's status container; it delegates to
 * ArtistAlbumList.reload.
 */
package com.baidu.music.lebo.ui.artist;

import com.baidu.music.lebo.common.widget.StateCallback;

class ArtistRetryListener implements StateCallback {
	final ArtistAlbumList owner;
	ArtistRetryListener(ArtistAlbumList albumList){
		owner = albumList;
	}
	@Override
	public void onStateChanged() {
		owner.reload();
	}
}
