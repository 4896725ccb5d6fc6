/*
 * Click handler for a menu entry that exits the app through LeboMain.exitApp and ignores the
 * clicked view.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class MenuClickListener implements View.OnClickListener
{
	final LeboMain main;
	
	MenuClickListener(LeboMain leboMain) {
		this.main=leboMain;
	}

	@Override
	public void onClick(View arg0) {
		main.exitApp();

	}

}
