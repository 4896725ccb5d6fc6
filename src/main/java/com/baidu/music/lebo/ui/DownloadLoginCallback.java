/*
 * Dialog callback built by DownloadClickListener that enables 3G downloading in the app settings
 * and then downloads through the held operation view.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class DownloadLoginCallback implements  TaskCallback {
	final DownloadClickListener clickListener;

	DownloadLoginCallback(DownloadClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onStart() {
		// The setting is saved before downloading, so later clicks on a mobile network skip the
		// dialog.
		AppSettings.getInstance().setUse3gDownloading(true);
		clickListener.operationView.doDownload();
	}

	/**
	 * Stopping changes no setting and starts no download.
	 */
	@Override
	public void onStop() {
		
	}
}
