/*
 * Caches the six views of one hot-program row for HotProgramAdapter's getView, together with the
 * adapter that created it.
 */
package com.baidu.music.lebo.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HotProgramViewHolder {
	final HotProgramAdapter adapter;

	TextView rank;
	TextView rankChange;
	ImageView cover;
	TextView title;
	TextView updateInfo;
	TextView desc;

	HotProgramViewHolder(HotProgramAdapter adapter) {
		this.adapter = adapter;
	}
}
