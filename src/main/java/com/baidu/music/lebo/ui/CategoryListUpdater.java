/*
 * Runs on the UI thread to replace the edit activity's category lists with the ones the loader
 * produced, then rebuilds the grid and list views.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;

import java.util.List;

class CategoryListUpdater implements Runnable {
	final CategoryListLoader loader;
	final List visibleCategories;
	final List selectedCategories;
	CategoryListUpdater(CategoryListLoader loader, List visibleCategories, List selectedCategories) {
		this.loader = loader;
		this.visibleCategories = visibleCategories;
		this.selectedCategories = selectedCategories;
	}

    @Override
    public void run() {
        loader.activity.selectedCategories.clear();
        // Hot play is always put first in the selected list; SaveCategoriesTask depends on this
        // because it drops index 0 when saving.
        loader.activity.selectedCategories.add(loader.activity.createHotPlayCategory());
        // The loader's visible list becomes the activity's selected list, and its selected list
        // becomes the unselected one; the names cross over here.
        loader.activity.selectedCategories.addAll(visibleCategories);
        LeboLogger.debug(CustomCategoryEditActivity.TAG, "run: " + visibleCategories.toString());
        loader.activity.unselectedCategories.clear();
        loader.activity.unselectedCategories.addAll(selectedCategories);
        
        // The grid and list are refreshed only after both lists are filled, so they read the new
        // contents.
        loader.activity.setupGridAdapter();
        loader.activity.listAdapter.notifyDataSetChanged();
        loader.activity.updateEmptyView();
    }        

}
