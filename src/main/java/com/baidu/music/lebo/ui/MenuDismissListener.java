package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
	final LeboMain main;
	
	MenuDismissListener(LeboMain leboMain) {
		this.main=leboMain;
	}

	@Override
	public void onDismiss() {
		// Clearing menuPopup records that no menu is open.
		main.dimLayout.setVisibility(View.GONE);
		main.menuPopup = null;

	}

}
