/*
 * Runnable that ImageManager2 posts to an ImageView when the view has no usable size yet. When
 * run, it passes the uri, view wrapper and display options to the shared loader.
 */
package com.baidu.music.lebo.logic.image;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class ImageDisplayTask implements Runnable {
	final String uri;
	final ImageViewAware aware;
	final ImageOptions options;
	final ImageSize size;

	ImageDisplayTask(ImageSize size, String uri, ImageViewAware aware,
			ImageOptions options) {
		this.size = size;
		this.uri = uri;
		this.aware = aware;
		this.options = options;
	}

	@Override
	public void run() {
		size.getWidth();
		size.getHeight();
		ImageManager2.imageLoader.displayImage(uri, aware, options.options);
	}
}
