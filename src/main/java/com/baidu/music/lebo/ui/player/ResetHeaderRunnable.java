/*
 * Restores the list header view's default background and default track image when run.
 */
package com.baidu.music.lebo.ui.player;

class ResetHeaderRunnable implements Runnable {
	final PlayerListHeaderView headerView;

	ResetHeaderRunnable(PlayerListHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void run() {
		headerView.setBackgroudDefault();
		headerView.setTrackDefaultImage();
	}
}
