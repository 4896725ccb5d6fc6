/*
 * Confirm handler that reads the fragment's listener at click time, calls its onPositive if set,
 * then dismisses either way.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

/*确定操作*/
class DriverAlertPositiveClickListener implements View.OnClickListener{
	final DriverAlertDialogFragment fragment;
	DriverAlertPositiveClickListener(DriverAlertDialogFragment fragment){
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
