/*
 * Click handler for the feedback screen: it starts the log upload and then finishes the activity,
 * in that order.
 */
package com.baidu.music.lebo.ui.settings;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final FeedbackSettingsActivity activity;

    FeedbackClickListener(FeedbackSettingsActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.uploadLog();
        activity.finish();
    }

}
