/*
 * Switches API requests to the default endpoint and refreshes the displayed API. Mode 0 is stored
 * in apiConfig only when the save-config box is checked.
 */
package com.baidu.music.lebo.ui.settings;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.ApiEndpoints;

/**
 * 在线模式响应器
 */
class OnlineModeClickListener implements View.OnClickListener {

    final ChangeApiActivity activity;

    OnlineModeClickListener(ChangeApiActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSaveConfigChecked()) {
            activity.apiConfig.setDebugApiMode(0);
        }
        // Logged through the error channel under the api.Request tag.
        LeboLogger.error("api.Request", "mode -> [Online]");
        ApiEndpoints.useDefaultEndpoint();
        activity.showCurrentApi();
    }

}
