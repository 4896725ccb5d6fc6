/*
 * Retry callback for the artist detail fragment. It shows the loading state first, then asks the
 * fragment to reload its detail.
 */
package com.baidu.music.lebo.ui.artist;

import com.baidu.music.lebo.common.widget.StateCallback;

class ArtistReloadListener implements StateCallback {
	final ArtistDetailFragment fragment;
	
	ArtistReloadListener(ArtistDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onStateChanged() {
		fragment.showLoading();
		fragment.loadDetail();
	}
}
