/*
 * Runnable that rewrites a BatchOperationView's confirm label from that view's text and count
 * fields.
 */
package com.baidu.music.lebo.ui.view;

import com.baidu.music.lebo.R;

import java.util.Locale;

class BatchOperationTextUpdater implements Runnable {

	final BatchOperationView mView;

	BatchOperationTextUpdater(BatchOperationView view) {
		mView = view;
	}

	@Override
	public void run() {
		// Fields are read when run() executes, so the label shows the count at that moment, and a
		// count of zero shows the bare text.
		if (mView.mCount == 0) {
			mView.mConfirmView.setText(mView.mText);
		} else {
			// A nonzero count is formatted through the lebo_brackets string and appended after
			// mText.
			mView.mConfirmView
					.setText(mView.mText
							+ String.format(Locale.getDefault(), mView.mContext
									.getResources().getString(
											R.string.lebo_brackets),
									mView.mCount));
		}
	}

}
