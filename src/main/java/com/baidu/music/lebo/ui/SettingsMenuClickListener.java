/*
 * Menu click handler that closes the popup menu, starts SettingsActivity with LeboMain as context,
 * then calls onReady.
 */
package com.baidu.music.lebo.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.music.lebo.ui.settings.SettingsActivity;

class SettingsMenuClickListener implements View.OnClickListener {
	final LeboMain main;

	SettingsMenuClickListener(LeboMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// menuPopup is dereferenced without a check, so this handler relies on the popup still
		// being open when clicked.
		main.menuPopup.dismiss();
		Intent intent = new Intent(main, SettingsActivity.class);
		main.startActivity(intent);
		main.onReady();
	}

}
