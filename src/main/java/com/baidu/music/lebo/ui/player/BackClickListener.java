/*
 * Click handler that makes the praise list activity act as if the back key were pressed.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PraiseListActivity activity;

	BackClickListener(PraiseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
