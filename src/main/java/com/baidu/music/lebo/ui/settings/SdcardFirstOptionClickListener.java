/*
 * Click handler for the first storage option. It checks the first radio, unchecks the second, and
 * saves storage path zero under the first option's name.
 */
package com.baidu.music.lebo.ui.settings;

import android.view.View;

import com.baidu.music.lebo.common.util.DialogUtils;

class SdcardFirstOptionClickListener implements View.OnClickListener {

	final SdcardSettingsActivity activity;
	
	SdcardFirstOptionClickListener(SdcardSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A non-internal path is swapped for its app data directory, shown in the label with
		// /BaiduLebo added, and followed by a dialog. An internal path is saved as it is, with no
		// label update and no dialog.
		if (!activity.isInternalPath(activity.storagePaths[0])) {
	        activity.sdcardOneSelect.setChecked(true);
	        activity.sdcardTwoSelect.setChecked(false);
	        
	        String appDataPath = activity.getAppDataDir(activity.storagePaths[0]);
	        activity.saveSdcardPath(appDataPath, activity.sdcardOneName);
	        activity.sdcardOneDir.setText("文件路径: " + appDataPath + "/BaiduLebo");
	        DialogUtils.createDialog(activity);
        } else {
            activity.sdcardOneSelect.setChecked(true);
            activity.sdcardTwoSelect.setChecked(false);
            activity.saveSdcardPath(activity.storagePaths[0], activity.sdcardOneName);
        }
	}

}
