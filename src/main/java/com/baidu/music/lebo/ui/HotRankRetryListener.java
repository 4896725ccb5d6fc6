/*
 * Retry action that reloads the hot rank list's albums whenever the load-state widget reports a
 * change.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class HotRankRetryListener implements StateCallback {
	final HotRankListFragment fragment;
	
	HotRankRetryListener(HotRankListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.loadAlbums();
	}

}
