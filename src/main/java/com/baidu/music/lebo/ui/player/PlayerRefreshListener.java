/*
 * Player callback that hides the fragment's track list whenever its action fires.
 */
package com.baidu.music.lebo.ui.player;

class PlayerRefreshListener implements PlayerCallback {
	final PlayerFragmentNew fragment;

	PlayerRefreshListener(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		fragment.hideTrackList();
	}
}
