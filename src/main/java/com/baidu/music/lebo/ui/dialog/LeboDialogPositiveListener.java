/*
 * Calls the activity listener's onPositive when one is set, then calls the activity's dismiss,
 * which runs even with no listener.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

class LeboDialogPositiveListener  implements View.OnClickListener{
	final LeboDialogActivity activity;
	LeboDialogPositiveListener(LeboDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.listener != null) {
			activity.listener.onPositive();
		}
		activity.dismiss();
	}
}
