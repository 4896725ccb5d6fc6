/*
 * Fills two freshly created lists through the activity's splitCategories, then passes them to a
 * CategoryListUpdater that installs them.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the categories and hands the result to the UI thread.
 * 
 */
class CategoryListLoader implements Runnable {

	final CustomCategoryEditActivity activity;

	CategoryListLoader(CustomCategoryEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<Category> visibleCategories = new ArrayList<Category>();
		final List<Category> selectedCategories = new ArrayList<Category>();
		activity.splitCategories(visibleCategories, selectedCategories);
		// Posted with runOnUiThread because the updater changes lists that back adapters and then
		// refreshes views.
		activity.runOnUiThread(new CategoryListUpdater(this, visibleCategories,
				selectedCategories));
	}

}
