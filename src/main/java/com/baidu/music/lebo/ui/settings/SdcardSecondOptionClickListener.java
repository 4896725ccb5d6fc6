/*
 * Mirror of the first-option handler for storage path one. It checks the second radio, unchecks
 * the first, and saves the chosen path under the second option's name.
 */
package com.baidu.music.lebo.ui.settings;

import android.view.View;

import com.baidu.music.lebo.common.util.DialogUtils;

class SdcardSecondOptionClickListener implements View.OnClickListener {

	final SdcardSettingsActivity activity;
	
	SdcardSecondOptionClickListener(SdcardSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// For a non-internal path, the saved value is its app data directory. For example, a
		// returned directory D is saved and labelled as D plus /BaiduLebo, then a dialog is shown.
		// The internal path is saved unchanged, and the label is not touched.
		if (!activity.isInternalPath(activity.storagePaths[1])) {
            activity.sdcardOneSelect.setChecked(false);
            activity.sdcardTwoSelect.setChecked(true);
            
            String appDataPath = activity.getAppDataDir(activity.storagePaths[1]);
            activity.saveSdcardPath(appDataPath, activity.sdcardTwoName);
            activity.sdcardTwoDir.setText("文件路径: " + appDataPath + "/BaiduLebo");
            DialogUtils.createDialog(activity);
        } else {
            activity.sdcardOneSelect.setChecked(false);
            activity.sdcardTwoSelect.setChecked(true);
            activity.saveSdcardPath(activity.storagePaths[1], activity.sdcardTwoName);
        }
	}

}
