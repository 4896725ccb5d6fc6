/*
 * When the task callback starts, it turns on 3G downloading in the app settings and passes its box
 * to the fragment's handleBoxClick; onStop does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class BatchNovelAuthCallback implements TaskCallback {
	final BatchDownloadNovelFragment fragment;
	final TracksBox box;

	BatchNovelAuthCallback(BatchDownloadNovelFragment fragment, TracksBox box) {
		this.fragment = fragment;
		this.box = box;
	}

	@Override
	public void onStart() {
		// 3g download allowed.
		AppSettings.getInstance().setUse3gDownloading(true);
		fragment.handleBoxClick(box);
	}

	@Override
	public void onStop() {
	}
}
