/*
 * Click handler for the dialog's QQ entry: ShareManager starts a QQ share, then the dialog is
 * dismissed.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class QqClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareManager manager;

	QqClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		manager.shareToQq();
		dialog.dismiss();
	}
}
