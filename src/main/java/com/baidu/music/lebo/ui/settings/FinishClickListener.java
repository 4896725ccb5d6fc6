/*
 * Click handler that finishes the activity it was built with. BackButtonHelper attaches it to back
 * buttons.
 */
package com.baidu.music.lebo.ui.settings;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final Activity activity;

    FinishClickListener(Activity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
