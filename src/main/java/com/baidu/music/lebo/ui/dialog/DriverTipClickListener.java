/*
 * Calls the fragment listener's onConfirm when a listener is set, then dismisses the tip dialog
 * whether or not one was set.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

class DriverTipClickListener  implements View.OnClickListener{
	final DriverTipDialogFragment fragment;
	DriverTipClickListener (DriverTipDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.listener != null) {
			fragment.listener.onConfirm();
		}
		fragment.dismiss();
	}
}
