/*
 * Confirmation callback whose positive button clears the audio cache through the space settings
 * screen. The negative button leaves everything as it is.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

class SpaceSecondDialogCallback implements AlertDialogCallback {

	final SpaceSettingsActivity activity;
	
	SpaceSecondDialogCallback(SpaceSettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPositive() {
        activity.clearAudioCache();
    }

    @Override
    public void onNegative() {
        // Do nothing
    }
}
