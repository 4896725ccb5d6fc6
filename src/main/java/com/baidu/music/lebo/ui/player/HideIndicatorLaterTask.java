/*
 * Hides the send bar; GONE also removes it from the layout.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

/**
 * Only the owner fragment is kept, so the task can be posted for later.
 */
class HideIndicatorLaterTask implements Runnable {
	final PlayerFragmentNew owner;

	HideIndicatorLaterTask(PlayerFragmentNew owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.sendBar.setVisibility(View.GONE);
	}
}
