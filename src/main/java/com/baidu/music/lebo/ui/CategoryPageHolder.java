/*
 * Holds a growable list of IconData entries for one category page; entries come in through addItem
 * and are read through the public items field.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.ui.view.IconData;

import java.util.ArrayList;
import java.util.List;

public class CategoryPageHolder {
	final MainCategoryFragment fragment;
	public List<IconData> items;

	public CategoryPageHolder(MainCategoryFragment fragment) {
		this.fragment = fragment;
		items = new ArrayList<IconData>();
	}

	public void addItem(IconData item) {
		items.add(item);
	}
}
