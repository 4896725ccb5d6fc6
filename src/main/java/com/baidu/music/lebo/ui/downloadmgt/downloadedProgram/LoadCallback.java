/*
 * Called when DownloadManager has deleted the given tasks. It posts them as message 2 to the
 * adapter's UI handler so the UI side learns which tasks were deleted.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.os.Message;

import com.baidu.music.lebo.logic.download.DownloadFinishCallback;

import java.util.List;

class LoadCallback implements DownloadFinishCallback {
	final DownloadedTracksAdapter adapter;
	final List tasks;

	LoadCallback(DownloadedTracksAdapter adapter, List tasks) {
		this.adapter = adapter;
		this.tasks = tasks;
	}

	@Override
	public void onFinished() {
		Message m = new Message();
		m.what = 2;
		m.obj = tasks;
		adapter.uiHandler.sendMessage(m);
	}
}
