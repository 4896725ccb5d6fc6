/*
 * Runs the batch deletion for DownloadedBatchDelActivity from the dialog's onNegative callback,
 * then resets the batch bar to zero checked and unticked. onPositive does nothing.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import com.baidu.music.lebo.ui.dialog.LeboDialogCallback;

class DeleteConfirmListener implements LeboDialogCallback {
	final DownloadedBatchDelActivity activity;

	DeleteConfirmListener(DownloadedBatchDelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNegative() {
		activity.adapter.deleteSelected();
		activity.batchOperationView.setCount(0);
		activity.batchOperationView.setChecked(false);
	}

	@Override
	public void onPositive() {
	}
}
