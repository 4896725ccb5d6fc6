/*
 * Click handler for the back view of ShareActivity: a click finishes the activity, so nothing is
 * shared.
 */
package com.baidu.music.lebo.common.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final ShareActivity activity;

	BackClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
