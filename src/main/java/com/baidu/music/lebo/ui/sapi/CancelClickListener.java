/*
 * Closes the crop screen with RESULT_CANCELED, so the starting activity receives a cancelled
 * result.
 */
package com.baidu.music.lebo.ui.sapi;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ImageCropActivity activity;

    CancelClickListener(ImageCropActivity a) {
        activity = a;
    }


    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
