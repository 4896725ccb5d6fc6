/*
 * Callbacks from the category selector for loading, loaded and cancel, and for a click or long
 * click on a Category.
 */
package com.baidu.music.lebo.ui.view;

import com.baidu.music.lebo.api.model.Category;

public interface CategorySelectorListener {

	/**
	 * 加载完频道列表
	 */
	void onCategoriesLoaded();

	void onLoading();

	void onCancel();

	public void onCategoryClick(Category item);

	public void onCategoryLongClick(Category item);

}
