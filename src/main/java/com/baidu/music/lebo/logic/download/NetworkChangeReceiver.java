/*
 * Reacts to connectivity broadcasts by posting a message to the manager's handler: 13 when the
 * connection drops, 14 on Wi-Fi, and 14 on mobile only when 3G downloading is allowed; otherwise
 * nothing is sent.
 */
package com.baidu.music.lebo.logic.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.settings.AppSettings;

/**
 * 网络状态监听器
 * 
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final DownloadManager manager;

	NetworkChangeReceiver(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LeboLogger.debug("DownloadManager", "mNetworkListener onReceive: "
				+ intent.getAction());
		// Any other action delivered to this receiver is ignored.
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			if (!NetworkUtils.isConnected(manager.context)) {
				manager.handler.sendEmptyMessage(13);
			} else if (NetworkUtils.isWifi(manager.context)) {
				manager.handler.sendEmptyMessage(14);
			} else if (NetworkUtils.isMobile(manager.context)
					&& AppSettings.getInstance().isUse3gDownloading()) {
				manager.handler.sendEmptyMessage(14);
			}
		}
	}
}
