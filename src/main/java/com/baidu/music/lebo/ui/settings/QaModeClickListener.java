/*
 * Switches API requests to the test endpoint and refreshes the displayed API. Mode 2 is stored in
 * apiConfig only when the save-config box is checked.
 */
package com.baidu.music.lebo.ui.settings;

import android.view.View;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.ApiEndpoints;

/**
 * 测试环境模式响应器
 */
class QaModeClickListener implements View.OnClickListener {

    final ChangeApiActivity activity;

    QaModeClickListener(ChangeApiActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSaveConfigChecked()) {
            activity.apiConfig.setDebugApiMode(2);
        }
        LeboLogger.error("api.Request", "mode -> [QA]");
        ApiEndpoints.useTestEndpoint();
        activity.showCurrentApi();
    }

}
