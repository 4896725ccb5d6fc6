/*
 * Dialog callback for the history manager: the negative choice deletes the adapter's selected
 * items, then resets the batch bar's count and check mark.
 */
package com.baidu.music.lebo.ui.history;

import com.baidu.music.lebo.ui.dialog.LeboDialogCallback;

class HistoryClearCallback implements LeboDialogCallback
{
	final HistoryMngActivity activity;

	HistoryClearCallback(HistoryMngActivity activity)
	{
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
