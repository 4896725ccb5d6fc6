/*
 * Holds the label TextView of one header row, so CategoryHeaderAdapter can reuse it through the
 * view tag.
 */
package com.baidu.music.lebo.ui;

import android.widget.TextView;

public class CategoryHeaderHolder {
	final CategoryHeaderAdapter adapter;

	public CategoryHeaderHolder(CategoryHeaderAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView label;
}
