/*
 * Click handler for a category's delete icon in the edit grid: it moves the category out of the
 * activity's selected list into the unselected list, then refreshes the list, the empty view and
 * the grid.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.api.model.Category;

class CategoryDeleteListener implements View.OnClickListener {
	final CategoryEditAdapter adapter;
	final Category category;
	
	CategoryDeleteListener(CategoryEditAdapter adapter,Category category) {
		this.adapter=adapter;
		this.category=category;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.selectedCategories.remove(category);
		// Index 0 puts the removed category at the head of the unselected list.
		adapter.activity.unselectedCategories.add(0, category);
		adapter.activity.listAdapter.notifyDataSetChanged();
		adapter.activity.updateEmptyView();
		adapter.activity.setupGridAdapter();
	}

}
