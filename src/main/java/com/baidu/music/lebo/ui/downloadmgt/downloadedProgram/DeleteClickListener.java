/*
 * Handles a row's delete button by showing a confirmation dialog. The dialog's positive callback,
 * DeleteDialogCallback, queues deletion of just this one task.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.dialog.AlertDialogFragment;

class DeleteClickListener implements OnClickListener {
	final DownloadedTracksAdapter adapter;
	final DownloadTask task;

	DeleteClickListener(DownloadedTracksAdapter adapter, DownloadTask task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setTexts(adapter.context.getResources().getString(R.string.attention),
				adapter.context.getResources().getString(R.string.lebo_single_delete_downloaded_confirm),
				adapter.context.getResources().getString(R.string.lebo_cancel),
				adapter.context.getResources().getString(R.string.lebo_sure));
		// The callback reaches back through this listener for both the adapter and the task.
		dialog.setListener(new DeleteDialogCallback(this));
		// The adapter's context must be a FragmentActivity here, or the cast throws
		// ClassCastException.
		dialog.showDialog((FragmentActivity) adapter.context);
	}
}
