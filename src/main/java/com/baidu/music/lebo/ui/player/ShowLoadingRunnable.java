/*
 * Makes the fragment's progress wheel visible and starts its spin animation when run.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
	final PlayerFragmentNew fragment;

	ShowLoadingRunnable(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.progressWheel.setVisibility(View.VISIBLE);
		fragment.progressWheel.spin();
	}
}
