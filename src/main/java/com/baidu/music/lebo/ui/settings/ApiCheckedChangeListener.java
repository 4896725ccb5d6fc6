/*
 * Stores the debug-API checkbox state in the change-API screen's apiConfig. Both branches store
 * isChecked, and only unchecking also calls resetDebugApiMode after disabling.
 */
package com.baidu.music.lebo.ui.settings;

import android.widget.CompoundButton;

class ApiCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ChangeApiActivity activity;

    ApiCheckedChangeListener(ChangeApiActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.apiConfig.setDebugApiEnabled(isChecked);
        } else {
            activity.apiConfig.setDebugApiEnabled(isChecked);
            activity.apiConfig.resetDebugApiMode();
        }
    }

}
