/*
 * Update listener for the main fragment. When an update is available, it shows the new version
 * text in the more menu and makes the new-tip icon visible; when there is none, it hides the icon.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.api.model.UpdateInfo;
import com.baidu.music.lebo.logic.update.UpdateListener;

class UpdateNotifyListener implements UpdateListener {
	final MainFragment fragment;

	UpdateNotifyListener(MainFragment parent) {
		fragment = parent;
	}

	@Override
	public void onUpdateAvailable(UpdateInfo info) {
		fragment.moreMenu.showText("新 v" + info.version);
		fragment.newTipIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNoUpdate() {
		// INVISIBLE keeps the icon's layout space, and any menu text set by an earlier update is
		// left in place.
		fragment.newTipIcon.setVisibility(View.INVISIBLE);
	}
}
