/*
 * Runnable that reloads the download manager's tasks. It reads the activity's request flag and
 * pending context when it runs, not when it is built.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.logic.download.DownloadManager;

class SdcardDeferredRefreshTask implements Runnable{
	
	final SdcardSettingsActivity activity;
	
	SdcardDeferredRefreshTask(SdcardSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
        if (activity.refreshRequested && activity.pendingContext != null) {
            DownloadManager.getInstance(activity.pendingContext).reloadTasks();
        }
    }
}
