/*
 * Click handler for the share dialog's cancel entry: it only dismisses the dialog, skipping a null
 * one, and never calls the manager.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ShareManager manager;
	final Dialog dialog;

	CancelClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
