/*
 * Holder for one album grid cell's title, cover image and container views, tied to the
 * ProgramGridAdapter that created it.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {

	final ProgramGridAdapter albumAdapter;
	TextView titleView = null; // 专辑名――下部分
	ImageView coverView = null;
	View containerView = null;

	AlbumViewHolder(ProgramGridAdapter adapter) {
		super();
		this.albumAdapter = adapter;
	}

}
