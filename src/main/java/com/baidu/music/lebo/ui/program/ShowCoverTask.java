/*
 * Applies the loaded cover as the blurred background on the scroll view's thread, and skips it if
 * the fragment has become inactive since the load.
 */
package com.baidu.music.lebo.ui.program;

import android.graphics.Bitmap;

class ShowCoverTask implements Runnable {

    final LoadCoverTask outer;
    final Bitmap bitmap;


    ShowCoverTask(LoadCoverTask task, Bitmap bmp) {
        outer = task;
        bitmap = bmp;
    }


    @Override
    public void run() {
        if (outer.fragment.active) {
            outer.fragment.setBlurBackground(bitmap);
        }
    }
}
