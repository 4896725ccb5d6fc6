/*
 * Retry action for the DJ detail page. When the fragment arguments carry a non-empty hotwordId, it
 * shows loading and reloads that hotword's albums; otherwise it reloads the regular albums.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class DjDetailRetryListener implements StateCallback {
	final DjDetailFragment fragment;
	
	DjDetailRetryListener(DjDetailFragment fragment) {
		this.fragment=fragment;
	}


	@Override
	public void onStateChanged() {
		String s = fragment.getArguments().getString("hotwordId");
		if (s != null && !s.equals("")) {
			fragment.loadStatus.onLoadding();
			fragment.loadHotwordAlbums(s);
		} else {
			fragment.loadAlbums();
		}

	}
}
