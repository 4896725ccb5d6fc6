/*
 * Receives the loaded image for ImageCropActivity. Without a bitmap it closes the activity.
 * Otherwise it reads EXIF data from the URI's path, stores the bitmap and shows it without extra
 * rotation.
 */
package com.baidu.music.lebo.ui.sapi;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

import java.io.IOException;

class ImageLoadCallback implements IAsyncImageLoaderListener {

    final ImageCropActivity activity;

    ImageLoadCallback(ImageCropActivity a) {
        activity = a;
    }


    @Override
    public void onComplete(Bitmap bmp) {
        if (bmp == null) {
            activity.finish();
        } else {
            try {
                Uri uri = activity.getIntent().getData();
                String photoPath = uri.getPath();
                activity.exif = new ExifInterface(photoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            activity.bitmap = bmp;
            activity.rotateAndShow(activity.bitmap, false);
        }
    }
}
