/*
 * Retry action for the discovery page: it shows the loading state, resets paging to page 0,
 * empties the adapter and reloads everything.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class DiscoveryRetryListener implements StateCallback {
	final MainDiscoveryFragment fragment;
	
	DiscoveryRetryListener(MainDiscoveryFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.loadStatusView.onLoadding();
		fragment.pageNo = 0;
		fragment.adapter.clearItems();
		fragment.loadAll();
	}

}
