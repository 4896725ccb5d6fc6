/*
 * Click handler for the download button. Once the fragment's network check passes, it either
 * starts the download at once or shows a dialog, depending on the network type and the 3G setting.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.view.View;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;

class DownloadClickListener implements View.OnClickListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView operationView;

	DownloadClickListener(MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView ov) {
		operationView = ov;
	}

	@Override
	public void onClick(View v) {
		// A false result from checkNetworkWithToast ends the click with no download.
		if (operationView.adapter.fragment.checkNetworkWithToast()) {
			Context c = LeboApplication.getAppContext();
			// The Wi-Fi dialog appears only on a mobile network with 3G downloading off; Wi-Fi, or
			// mobile with the setting on, goes straight to doDownload.
			if (NetworkUtils.isMobileNetwork(c)
					&& !AppSettings.getInstance().isUse3gDownloading()) {
				DialogUtils.showDownloadWifiDialog(LeboMain.getInstance(),
						new DownloadLoginCallback(DownloadClickListener.this));
			} else {
				operationView.doDownload();
			}
		}
	}
}
