/*
 * Static front for Universal Image Loader. The first load or display call lazily builds one
 * configured ImageLoader and default options, and later calls reuse them. loadBitmap fetches
 * bitmaps synchronously, while displayImage binds a uri to an ImageView and defers the request
 * through a posted ImageDisplayTask when the view is not sized yet. The loader field is
 * package-visible so ImageDisplayTask can reach it.
 */
package com.baidu.music.lebo.logic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.io.File;

public class ImageManager2 {
	private static ImageLoaderConfiguration loaderConfig;
	private static ImageOptions defaultOptions;
	static ImageLoader imageLoader;

	private static void init(Context context) {
		initWithOptions(context, null);
	}

	private static void initWithOptions(Context context, ImageOptions options) {
		// Configuration happens only while the loader is null; later calls ignore the options
		// argument.
		if (imageLoader == null) {
			if (options == null) {
				options = new ImageOptionsBuilder()
						.withCacheInMemory(true)
						.withCacheOnDisc(true).build();
			}
			defaultOptions = options;

			 // Memory cache is 8% of the heap limit, capped at 20 MB; e.g. a 134217728-byte heap
			 // gives 10737418 bytes, and a 536870912-byte heap gives 42949672, cut to 20971520.
			 double r = 0.08d;
			 long cssize = Math.round(r * Runtime.getRuntime().maxMemory());
			 int cacheSize = (int)Math.min(cssize, 20 * 1024 * 1024);

			LeboLogger.log("ImageManager", "cache size is: " + cacheSize);

			// Five loader threads just below normal priority, one cached size per image in memory,
			// and a 50 MB disc cache under StoragePaths.imageDir.
			loaderConfig = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY - 1)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(cacheSize))
					 .discCache(new TotalSizeLimitedDiscCache(new File(StoragePaths.imageDir), 50 * 1024 * 1024))
					.defaultDisplayImageOptions(defaultOptions.options).build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(loaderConfig);
		}
	}

	public static Bitmap loadBitmap(String uri) {
		if (imageLoader == null) {
			init(LeboApplication.getAppContext());
		}
		return imageLoader.loadImageSync(uri);
	}

	public static Bitmap loadBitmap(String uri, int width, int height) {
		if (imageLoader == null) {
			init(LeboApplication.getAppContext());
		}
		// Null options make the four-argument overload fall back to defaultOptions.
		return loadBitmap(uri, width, height, null);
	}

	public static Bitmap loadBitmap(String uri, int width, int height,
                                    ImageOptions options) {
		if (imageLoader == null) {
			init(LeboApplication.getAppContext());
		}
		ImageSize size = new ImageSize(width, height);
		if (options == null) {
			return imageLoader.loadImageSync(uri, size, defaultOptions.options);
		}
		return imageLoader.loadImageSync(uri, size, options.options);
	}

	public static void displayImage(String uri, ImageView view) {
		// defaultOptions is still null before the first init; the three-argument overload then
		// initializes and replaces the null with the fresh defaults.
		displayImage(uri, view, defaultOptions);
	}

	public static void displayImage(String uri, ImageView view,
                                    ImageOptions options) {
		if (imageLoader == null) {
			init(LeboApplication.getAppContext());
		}
		if (options == null) {
			options = defaultOptions;
		}
		ImageViewAware aware = new ImageViewAware(view);
		// 400x800 is passed as the fallback maximum size for the view.
		ImageSize size = ImageSizeUtils.defineTargetSizeForView(aware,
				new ImageSize(400, 800));
		// A non-positive dimension means the view cannot be sized yet, so the request is queued on
		// the view to run later on the UI thread.
		if (size.getWidth() <= 0 || size.getHeight() <= 0) {
			// not ready
			view.post(new ImageDisplayTask(size, uri, aware, options));
		} else {
			imageLoader.displayImage(uri, aware, options.options);
		}
	}

}
