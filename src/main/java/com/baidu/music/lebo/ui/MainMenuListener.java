/*
 * Maps a popup menu selection index to a main fragment action. Indexes 0 through 5 run shutdown
 * settings, timer, driver, settings, feedback and quit, in that order.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.common.widget.OnMenuItemSelectedListener;
import com.baidu.music.lebo.common.widget.PopupMenuItem;

class MainMenuListener implements OnMenuItemSelectedListener {
	final MainFragment fragment;

	MainMenuListener(MainFragment parent) {
		fragment = parent;
	}

	@Override
	public void onItemClick(PopupMenuItem item, int index) {
		// Each case index must match the position of its menu item; any other index only logs an
		// empty debug message.
		switch (index) {
			case 0:
				fragment.startShutdownSettings();
				break;
			case 1:
				fragment.openTimer();
				break;
			case 2:
				fragment.openDriver();
				break;
			case 3:
				fragment.startSettings();
				break;
			case 4:
				fragment.openFeedback();
				break;
			case 5:
				fragment.quitApp();
				break;
			default:
				LeboLogger.debug("MainFragment", "");
				break;
		}
	}
}
