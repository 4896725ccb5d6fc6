/*
 * Confirmation callback whose positive button opens the download page through the space settings
 * screen. The negative button leaves everything as it is.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

class SpaceThirdDialogCallback implements AlertDialogCallback {

	final SpaceSettingsActivity activity;
	
	SpaceThirdDialogCallback(SpaceSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPositive() {
        activity.openDownloadPage();
    }

    @Override
    public void onNegative() {
        // Do nothing
    }
}
