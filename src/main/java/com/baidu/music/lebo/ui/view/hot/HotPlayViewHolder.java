/*
 * Caches a ProgramView row's title, cover and category label views so recycled rows skip
 * findViewById.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.widget.ImageView;
import android.widget.TextView;

class HotPlayViewHolder {
	public TextView titleView;
	public ImageView programImage;
	public TextView categoryNameView;

	final HotPlayAdapter playAdapter;

	HotPlayViewHolder(HotPlayAdapter hotPlayAdapter) {
		playAdapter = hotPlayAdapter;
	}
	
}
