/*
 * Click handler for the dialog's WeChat entry: ShareManager checks for the client and shares, then
 * the dialog is dismissed.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class WeixinClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareManager manager;

	WeixinClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		manager.shareToWeixin();
		dialog.dismiss();
	}
}
