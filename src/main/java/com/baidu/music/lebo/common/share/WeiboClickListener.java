/*
 * Click handler for the dialog's Weibo entry: ShareManager starts a Weibo share or the editor,
 * then the dialog is dismissed.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class WeiboClickListener implements View.OnClickListener {
	final ShareManager manager;
	final Dialog dialog;

	WeiboClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		manager.shareToWeibo();
		dialog.dismiss();
	}
}
