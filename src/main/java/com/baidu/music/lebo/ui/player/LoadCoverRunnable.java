/*
 * Loads the cover bitmap for a path on whatever thread runs it, then posts a SetCoverRunnable to
 * trackImage to apply it. lastCoverKey records the path before the load starts.
 */
package com.baidu.music.lebo.ui.player;

import android.graphics.Bitmap;

import com.baidu.music.lebo.logic.image.ImageManager2;

class LoadCoverRunnable implements Runnable {
    final PlayerFragmentNew fragment;
    final String path;

    LoadCoverRunnable(PlayerFragmentNew fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // Resets coverRequested when the view is gone, since no SetCoverRunnable will be posted
            // to do it.
            if (!fragment.viewCreated) {
                fragment.coverRequested = false;
                return;
            }
            fragment.lastCoverKey = path;
            if (fragment.trackImage != null) {
                // The bitmap is decoded to the width and height trackImage has at the moment this
                // runs.
                Bitmap bitmap = ImageManager2.loadBitmap(path, fragment.trackImage.getWidth(), fragment.trackImage.getHeight());
                fragment.trackImage.post(new SetCoverRunnable(this, bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
