/*
 * Holds one category cell's icon, name and delete views, plus a selected flag.
 */
package com.baidu.music.lebo.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {

	ImageView iconView;
	TextView nameView;
	ImageView deleteView;
	boolean selected;
}
