/*
 * View holder keeping the icon and name views of one rank cell.
 */
package com.baidu.music.lebo.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryFooterViewHolder {
	final CategoryFooterView mView;

	public CategoryFooterViewHolder(CategoryFooterView view) {
		mView = view;
	}

	public ImageView icon;
	public TextView name;
}
