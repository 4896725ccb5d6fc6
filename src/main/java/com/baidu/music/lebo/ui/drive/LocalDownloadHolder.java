/*
 * Caches a download row's title, cover image and image container views, tied to its adapter.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LocalDownloadHolder {

    final LocalDownloadAdapter adapter;
    TextView title = null;
	ImageView cover = null;
	View container = null;
	LocalDownloadHolder(LocalDownloadAdapter adapter){
		this.adapter = adapter;
	}
}
