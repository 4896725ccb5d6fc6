/*
 * Applies a cover bitmap loaded by LoadCoverRunnable on the thread that owns trackImage.
 * coverRequested is cleared once the image is set, or at once when the fragment view is no longer
 * created, in which case setCoverImage is skipped.
 */
package com.baidu.music.lebo.ui.player;

import android.graphics.Bitmap;

class SetCoverRunnable implements Runnable {
    final LoadCoverRunnable loader;
    final Bitmap bitmap;

    SetCoverRunnable(LoadCoverRunnable loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (!loader.fragment.viewCreated) {
            loader.fragment.coverRequested = false;
            return;
        }
        try {
            loader.fragment.setCoverImage(bitmap);
            loader.fragment.coverRequested = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
