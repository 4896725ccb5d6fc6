/*
 * Update-check listener that drives the about item. An available update shows the tip icon and
 * puts the new version in the result label; no update only hides the icon.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.api.model.UpdateInfo;
import com.baidu.music.lebo.logic.update.UpdateListener;

class SettingsUpdateListener implements UpdateListener {

	final SettingsActivity activity;
	
	SettingsUpdateListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onUpdateAvailable(UpdateInfo info) {
        activity.aboutItem.showTipIcon(true);
        activity.aboutItem.setResultLabel(info.version, true);
    }

    @Override
    public void onNoUpdate() {
        // A version label set by an earlier update-available callback is left as it was.
        activity.aboutItem.showTipIcon(false);
    }
}
