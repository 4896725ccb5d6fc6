/*
 * Forwards each subscribe event from a list row to the owning list view's album-selection
 * callback, so subscribing counts as selecting.
 */
package com.baidu.music.lebo.ui.view;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.ui.view.subscribe.SubscribeListener;

class AlbumSubscribeCallback implements SubscribeListener {

	final RecommendAdapter adapter;
	
	AlbumSubscribeCallback(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onSubscribed(Album album) {
		// The list view's callback may be unset; the event is then dropped.
		if (adapter.listView.mCallback != null) {
			adapter.listView.mCallback.onAlbumSelected(album);
		}		
	}

}
