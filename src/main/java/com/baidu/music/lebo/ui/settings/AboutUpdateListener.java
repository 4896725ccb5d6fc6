/*
 * Copies the result of an update check onto the about screen's update row. The tip icon is shown
 * when an update is available and hidden when there is none.
 */
package com.baidu.music.lebo.ui.settings;

import com.baidu.music.lebo.api.model.UpdateInfo;
import com.baidu.music.lebo.logic.update.UpdateListener;

/**
 * 检查更新的监听器：有版本更新时显示提示图标
 */
class AboutUpdateListener implements UpdateListener {

    final AboutSettingsActivity activity;

    AboutUpdateListener(AboutSettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo) {
        activity.updateItem.showTipIcon(true);
    }

    @Override
    public void onNoUpdate() {
        activity.updateItem.showTipIcon(false);
    }
}
