/*
 * Runs on the UI thread and hands the callback track's song id to the operation view's
 * setDownloadStatus.
 */
package com.baidu.music.lebo.ui;

class DownloadStatusRunnable implements Runnable {
	final DownloadStatusCallback callback;

	DownloadStatusRunnable(DownloadStatusCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		callback.operationView.setDownloadStatus(callback.track.song_id);
	}
}
