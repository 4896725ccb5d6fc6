/*
 * Forwards a click to the fragment's listener as onNegative when one is set, then always dismisses
 * the fragment.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

class AlertNegativeClickListener implements View.OnClickListener {
	final AlertDialogFragment fragment;
	AlertNegativeClickListener(AlertDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.listener != null) {
			fragment.listener.onNegative();
		}
		fragment.dismiss();
	}
}
