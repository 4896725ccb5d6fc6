/*
 * Menu click handler that dismisses the popup menu, launches ShutdownSettingsActivity with
 * LeboMain as context and then calls onReady, in the same order as the general settings entry.
 */
package com.baidu.music.lebo.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.music.lebo.ui.settings.ShutdownSettingsActivity;

class ShutdownSettingsMenuClickListener implements View.OnClickListener {
	final LeboMain main;

	ShutdownSettingsMenuClickListener(LeboMain leboMain) {
		this.main = leboMain;
	}

	@Override
	public void onClick(View arg0) {
		// menuPopup is used without a null check, so the click has to arrive while the menu is
		// still showing.
		main.menuPopup.dismiss();
		Intent intent = new Intent(main, ShutdownSettingsActivity.class);
		main.startActivity(intent);
		main.onReady();
	}

}
