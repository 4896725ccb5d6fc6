/*
 * Starts saving the current crop, which CropPortraitTask compresses and uploads.
 */
package com.baidu.music.lebo.ui.sapi;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ImageCropActivity activity;
    SaveClickListener(ImageCropActivity a) {
        activity = a;
    }
    @Override
    public void onClick(View v) {
        activity.saveCroppedImage();
    }
}
