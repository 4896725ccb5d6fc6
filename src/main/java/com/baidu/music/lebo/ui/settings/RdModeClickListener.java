/*
 * Switches API requests to the LAN endpoint and refreshes the displayed API. Mode 1 is stored in
 * apiConfig only when the save-config box is checked.
 */
package com.baidu.music.lebo.ui.settings;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.ApiEndpoints;

/**
 * RD环境模式处理器
 */
class RdModeClickListener implements View.OnClickListener {

    final ChangeApiActivity activity;

    RdModeClickListener(ChangeApiActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSaveConfigChecked()) {
            activity.apiConfig.setDebugApiMode(1);
        }
        LeboLogger.error("api.Request", "mode -> [RD]");
        ApiEndpoints.useLanEndpoint();
        activity.showCurrentApi();
    }

}
