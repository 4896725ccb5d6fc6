/*
 * Each click rotates the original image a further 90 degrees and shows the result in the crop
 * view.
 */
package com.baidu.music.lebo.ui.sapi;

import android.view.View;

class RotateClickListener implements View.OnClickListener {

    final ImageCropActivity activity;

    RotateClickListener(ImageCropActivity a) {
        activity = a;
    }


    @Override
    public void onClick(View v) {
        activity.rotateAndShow(activity.bitmap, true);
    }
}
