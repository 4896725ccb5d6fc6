/*
 * Cancel handler that reads the fragment's listener at click time, calls its onNegative if set,
 * then dismisses either way.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

/*取消操作*/
class DriverAlertNegativeClickListener implements View.OnClickListener{
	final DriverAlertDialogFragment fragment;
	DriverAlertNegativeClickListener (DriverAlertDialogFragment fragment){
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
