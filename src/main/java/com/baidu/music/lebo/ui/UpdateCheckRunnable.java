/*
 * Task that asks UpdateHelper to check for a newer version and report to the UpdateListener given
 * at construction.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.update.UpdateHelper;
import com.baidu.music.lebo.logic.update.UpdateListener;

class UpdateCheckRunnable implements Runnable {
	final MainFragment fragment;
	final UpdateListener listener;

	UpdateCheckRunnable(MainFragment fragment, UpdateListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void run() {
		// The check starts each time run executes, so posting the task twice starts two checks.
		UpdateHelper.getInstance().checkHasNewVersion(listener);
	}
}
