/*
 * Reads the fragment's listener at click time, calls its onPositive if present, and dismisses the
 * fragment in every case.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

class AlertPositiveClickListener implements View.OnClickListener {
	
	final AlertDialogFragment fragment;
	AlertPositiveClickListener(AlertDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.listener != null) {
			fragment.listener.onPositive();
		}
		fragment.dismiss();
	}
}
