/*
 * Click handler for the dialog's copy-link entry: ShareManager copies the current share URL, then
 * the dialog is dismissed.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class CopyLinkClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareManager manager;

	CopyLinkClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		manager.copyLink();
		dialog.dismiss();
	}
}
