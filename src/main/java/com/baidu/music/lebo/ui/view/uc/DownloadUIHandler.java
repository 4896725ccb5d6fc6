/*
 * Handles the UI side of the download entry: it turns the worker's count results into the
 * description text and refreshes the tip from saved settings. It runs on the Looper of the thread
 * that constructed it.
 */
package com.baidu.music.lebo.ui.view.uc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.settings.AppSettings;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 下载消息Handler
 * 
 */
class DownloadUIHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the view alive; once the view is collected,
     * messages are dropped.
     */
    WeakReference<DownloadUcUnitView> viewRef;

    DownloadUIHandler(DownloadUcUnitView view) {
        viewRef = new WeakReference<DownloadUcUnitView>(view);
    }

	@Override
	public void handleMessage(Message msg) {
		DownloadUcUnitView view = viewRef.get();
		if (view == null) {
			return;
		}
		super.handleMessage(msg);
		switch (msg.what) {
		case DownloadUcUnitView.MSG_QUERY_RESULT:
			Bundle bundle = msg.getData();
			int count = bundle.getInt(DownloadUcUnitView.BUNDLE_PROGRAMS_COUNT);
			int taskCount = bundle.getInt(DownloadUcUnitView.BUNDLE_TASKS_COUNT);
			// For example, 12 programs with 3 tasks use the two-number download text, while 12
			// with 0 tasks use the plain count text with 12.
			if (taskCount > 0) {
				view.setDesc(String.format(Locale.getDefault(),
						view.mContext.getResources().getString(
								R.string.lebo_uc_download_program_cnt),
						count, taskCount));
			} else {
				view.setDesc(String.format(Locale.getDefault(),
						view.mContext.getResources().getString(
								R.string.lebo_uc_program_cnt), count));
			}
			break;
		case DownloadUcUnitView.MSG_UPDATE_TIP:
			boolean hasNew = AppSettings.getInstance().isHasNewDownload();
			LeboLogger.debug("UC", "hasNew: " + hasNew);
			view.setNotification(hasNew);
			break;
		default:
			break;
		}
	}
}
