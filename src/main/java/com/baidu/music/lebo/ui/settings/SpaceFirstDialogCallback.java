/*
 * Confirmation callback whose positive button clears the image cache through the space settings
 * screen. The negative button leaves everything as it is.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

class SpaceFirstDialogCallback implements AlertDialogCallback {

	final SpaceSettingsActivity activity;
	
	SpaceFirstDialogCallback(SpaceSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPositive() {
        activity.clearImageCache();
    }

    @Override
    public void onNegative() {
        // Do nothing
    }
}
