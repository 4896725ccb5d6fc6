/*
 * Retry action that reloads the hot word list's albums when the load-state widget fires
 * onStateChanged.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class HotWordRetryListener implements StateCallback {

	final HotWordListFragment fragment;
	
	HotWordRetryListener(HotWordListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.loadAlbums();

	}

}
