/*
 * Runnable that tells the hot fragment's adapter to redraw, so the refresh can be posted to the UI
 * thread.
 */
package com.baidu.music.lebo.ui;

class AdapterRefreshTask implements Runnable {
	final MainHotFragment hotFragment;

	AdapterRefreshTask(MainHotFragment hotFragment) {
		this.hotFragment = hotFragment;
	}

	@Override
	public void run() {
		this.hotFragment.adapter.notifyDataSetChanged();
	}
}
