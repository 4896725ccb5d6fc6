/*
 * Wraps a Universal Image Loader DisplayImageOptions built from an ImageOptionsBuilder. The
 * empty-resource id serves both empty uris and failed loads, and bitmaps decode as RGB_565.
 */
package com.baidu.music.lebo.logic.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

	DisplayImageOptions options;

	ImageOptions(ImageOptionsBuilder builder) {
		options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(builder.emptyResId)
			.showImageOnFail(builder.emptyResId)
			.showImageOnLoading(builder.loadingResId)
			.cacheInMemory(builder.cacheInMemory)
			.cacheOnDisc(builder.cacheOnDisc)
			.decodingOptions(builder.decodingOptions)
			.displayer(builder.displayer)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
}
