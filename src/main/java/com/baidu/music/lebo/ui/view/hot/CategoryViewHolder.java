/*
 * Caches one category row's title and image views so a recycled row skips findViewById.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	public ImageView image;
	public TextView title;
	final CategoryAdapter adapter;

	CategoryViewHolder(
			CategoryAdapter categoryAdapter
			) {
		adapter = categoryAdapter;
	}
}
