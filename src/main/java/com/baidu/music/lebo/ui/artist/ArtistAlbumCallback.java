/*
 * Receives the reply to an album request for ArtistDetailFragment. A usable AlbumResult is stored
 * on the fragment and triggers its cover and list refresh, while an error message is passed to
 * showError.
 */
package com.baidu.music.lebo.ui.artist;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class ArtistAlbumCallback implements DataCallback {
	final ArtistDetailFragment fragment;
	
	ArtistAlbumCallback(ArtistDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onDateGet(BaseModel model) {
		handleAlbumResult((AlbumResult) model);
	}
	
	@Override
	public void onError(int errorCode, String errorMsg){
		fragment.showError(errorMsg);
	}
	
	public void handleAlbumResult(final AlbumResult albumResult){
		// Replies that arrive after the fragment detached, or that carry no data, are dropped.
		// fragment.album is overwritten even with null, which then skips the refresh and makes
		// ArtistSelectTask skip too.
		if(fragment.attached && albumResult != null && albumResult.data != null){
			fragment.album  = albumResult.data.album;
			if(fragment.album != null){
				fragment.onCoverChanged();
				fragment.populateAlbumList();			
			}
		}
	}
}
