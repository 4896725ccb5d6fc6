package com.baidu.music.lebo.logic.image.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Uses to display rounded(round corner) image to {@code ImageView}. Works only
 * with {@code ImageView}
 * 
 */
public class RoundedBitmapDisplayer2 implements BitmapDisplayer {

    protected final int cornerRadius;
    protected final int margin;

    /**
     * @param cornerRadius
     *            the corner radius (in pixels)
     */
    public RoundedBitmapDisplayer2(int cornerRadius) {
        // A margin of 0 rounds the edge of the image itself.
        this(cornerRadius, 0);
    }

    /**
     * @param cornerRadius
     *            the corner radius (in pixels)
     * @param margin
     *            the margin (in pixels)
     */
    public RoundedBitmapDisplayer2(int cornerRadius, int margin) {
        this.cornerRadius = cornerRadius;
        this.margin = margin;
    }

    /**
     * Any ImageAware that does not wrap an ImageView is rejected with IllegalArgumentException. A
     * new RoundedDrawable is built for every bitmap displayed, so no state is shared between
     * images.
     */
    @Override
    public void display(Bitmap bitmap, ImageAware aware, LoadedFrom loadedFrom) {
        if (!(aware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        aware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
    }
}
