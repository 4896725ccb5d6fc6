/*
 * Fluent builder that collects display settings for ImageOptions: placeholder resource ids, memory
 * and disc caching, and the bitmap displayer. Each setter returns the same builder, and build
 * hands the current fields to a new ImageOptions.
 */
package com.baidu.music.lebo.logic.image;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class ImageOptionsBuilder {
	/**
	 * Both ids start at 0; build copies whatever values are set at that moment.
	 */
	int loadingResId = 0;
	int emptyResId = 0;
	boolean cacheInMemory = true;
	boolean cacheOnDisc = true;
	/**
	 * There is no setter for this, so every ImageOptions gets default BitmapFactory.Options.
	 */
	BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
	BitmapDisplayer displayer = DefaultConfigurationFactory.createBitmapDisplayer();

	public ImageOptionsBuilder withLoadingResId(int resid) {
		this.loadingResId = resid;
		return this;
	}

	public ImageOptionsBuilder withEmptyResId(int resid) {
		this.emptyResId = resid;
		return this;
	}

	public ImageOptionsBuilder withCacheInMemory(boolean cacheInMemory) {
		this.cacheInMemory = cacheInMemory;
		return this;
	}

	public ImageOptionsBuilder withCacheOnDisc(boolean cacheOnDisc) {
		this.cacheOnDisc = cacheOnDisc;
		return this;
	}

	public ImageOptionsBuilder withDisplayer(BitmapDisplayer displayer) {
		this.displayer = displayer;
		return this;
	}

	public ImageOptions build() {
		return new ImageOptions(this);
	}

}
