/*
 * Caches a track row's name, cover image and image container views, tied to the adapter that made
 * it.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LocalDownloadTrackHolder {

	final LocalDownloadTrackAdapter adapter;
	TextView name = null;
	ImageView cover = null;
	View container = null;
	LocalDownloadTrackHolder(LocalDownloadTrackAdapter adapter) {
		this.adapter = adapter;
	}
}
