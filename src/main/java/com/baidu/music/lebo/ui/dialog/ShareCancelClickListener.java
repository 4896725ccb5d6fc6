package com.baidu.music.lebo.ui.dialog;

import android.view.View;

/**
 * Reports cancel if a callback is set, then always dismisses.
 */
class ShareCancelClickListener  implements View.OnClickListener{
	final ShareDialogFragment fragment;
	ShareCancelClickListener (ShareDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.callback != null) {
			fragment.callback.onCancel();
		}
		fragment.dismiss();
	}
}
