/*
 * Calls the activity listener's onNegative when one is set, then calls the activity's dismiss,
 * which runs even with no listener.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;

class LeboDialogNegativeListener  implements View.OnClickListener{
	final LeboDialogActivity activity;
	LeboDialogNegativeListener(LeboDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.listener != null) {
			activity.listener.onNegative();
		}
		activity.dismiss();
	}
}
