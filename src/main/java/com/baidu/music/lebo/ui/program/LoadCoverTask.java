/*
 * Loads the album cover at the size of the programPic view, then posts a ShowCoverTask to the
 * scroll view so that the blurred background is set on that view's thread.
 */
package com.baidu.music.lebo.ui.program;

import android.graphics.Bitmap;

import com.baidu.music.lebo.logic.image.ImageManager2;

/**
 * Load album cover
 * 
 */
class LoadCoverTask implements Runnable {

    final ProgramDetailFragment fragment;


    LoadCoverTask(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        if (!fragment.active) {
            return;
        }
        // Load image
        if (null == fragment.programPic || null == fragment.scrollView || null == fragment.album) {
            return;
        }
        Bitmap bitmap = ImageManager2.loadBitmap(fragment.album.getImageUrl(160),
                fragment.programPic.getWidth(), fragment.programPic.getHeight());
        // Checked again after the load, so the post is made only if scrollView is still set.
        if (null == fragment.scrollView) {
            return;
        }
        fragment.scrollView.post(new ShowCoverTask(this, bitmap));
    }
}
