/*
 * On confirmation, wraps the single task in a new list and posts it as message 1 to the adapter's
 * work handler, the same code that deleteSelected uses.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.os.Message;

import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

import java.util.ArrayList;
import java.util.List;

class DeleteDialogCallback implements AlertDialogCallback {
	final DeleteClickListener clickListener;

	DeleteDialogCallback(DeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onPositive() {
		// A one-item list is built because the delete path in dispatchMessage expects a list of
		// tasks.
		List<DownloadTask> tasks = new ArrayList<DownloadTask>();
		tasks.add(clickListener.task);
		Message m = new Message();
		m.what = 1;
		m.obj = tasks;
		clickListener.adapter.workHandler.sendMessage(m);
	}

	/**
	 * Cancelling leaves the task untouched.
	 */
	@Override
	public void onNegative() {
	}
}
