/*
 * Click handler for the dialog's QZone entry: ShareManager starts a QZone share, then the dialog
 * is dismissed.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class QzoneClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareManager manager;

	QzoneClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		manager.shareToQzone();
		dialog.dismiss();
	}
}
