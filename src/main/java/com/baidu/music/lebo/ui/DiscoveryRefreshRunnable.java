/*
 * Runnable that asks the discovery fragment's adapter to redraw, and does nothing while that
 * adapter is still null.
 */
package com.baidu.music.lebo.ui;

class DiscoveryRefreshRunnable implements Runnable {

	final MainDiscoveryFragment fragment;

	DiscoveryRefreshRunnable(MainDiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
