/*
 * Click handler for the dialog's friend entry: ShareManager starts a WeChat Moments share, then
 * the dialog is dismissed.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.view.View;

class FriendClickListener implements View.OnClickListener {
	final Dialog dialog;
	final ShareManager manager;

	FriendClickListener(ShareManager manager, Dialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		manager.shareToWeixinMoments();
		dialog.dismiss();
	}
}
