/*
 * Handler that reads the new-download flag from app settings on every message. It logs the flag
 * and shows or hides the main fragment's download tip to match.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.settings.AppSettings;

class DownloadTipHandler extends Handler {
	final MainFragment fragment;

	DownloadTipHandler(MainFragment parent) {
		fragment = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message content is ignored; the flag is read fresh on each message, so any message
		// refreshes the tip.
		boolean visible = AppSettings.getInstance().isHasNewDownload();
		LeboLogger.debug("MainFragment", "set DL msg tip: " + visible);
		fragment.setDownloadTipVisible(visible);
	}
}
