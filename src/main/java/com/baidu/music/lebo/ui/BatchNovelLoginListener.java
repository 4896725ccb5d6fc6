/*
 * On start, turns on 3G downloading in the app settings and starts the fragment's storage refresh
 * timer; onStop does nothing.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class BatchNovelLoginListener implements TaskCallback {
	final BatchDownloadNovelFragment fragment;

	BatchNovelLoginListener(BatchDownloadNovelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		AppSettings.getInstance().setUse3gDownloading(true);
		fragment.startStorageRefreshTimer();
	}

	@Override
	public void onStop() {
	}
}
