package com.baidu.music.lebo.ui.dialog;

import android.view.View;

/**
 * Reports confirm if a callback is set, then always dismisses.
 */
class ShareConfirmClickListener implements View.OnClickListener{
	final ShareDialogFragment fragment;
	ShareConfirmClickListener (ShareDialogFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.callback != null) {
			fragment.callback.onConfirm();
		}
		fragment.dismiss();
	}
}
