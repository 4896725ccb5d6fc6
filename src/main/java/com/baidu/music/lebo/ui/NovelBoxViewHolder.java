/*
 * Holds a grid cell's title view for reuse when the cell is recycled.
 */
package com.baidu.music.lebo.ui;

import android.widget.TextView;

class NovelBoxViewHolder {
	final BatchNovelAdapter adapter;
	TextView titleView;

	NovelBoxViewHolder(BatchNovelAdapter adapter) {
		this.adapter = adapter;
	}
}
