package com.baidu.music.lebo.ui;

import android.view.View;

/**
 * Handles a tap on a box cell. Without a network connection nothing happens. A logged-in user has
 * the box scheduled right away; otherwise a login dialog is shown, and its success path schedules
 * the same box.
 */
class BoxClickListener implements View.OnClickListener {
	final BatchNovelAdapter adapter;
	final TracksBox box;

	BoxClickListener(BatchNovelAdapter adapter, TracksBox box) {
		this.adapter = adapter;
		this.box = box;
	}

	@Override
	public void onClick(View arg0) {
		// skip if network not ready.
		if (!adapter.fragment.isNetworkConnected()) {
			return;
		}

		if (adapter.fragment.isSapiLoggedIn()) {
			adapter.fragment.scheduleBoxClick(box);
		} else {
			adapter.fragment.showLoginDialog(new BoxAuthListener(this));
		}
	}

}
