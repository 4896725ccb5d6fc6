/*
 * Moves a category that was just opened to the front of both the custom category list and the
 * displayed grid list. It then saves the custom list through AccountManager and refreshes the
 * grid. CategoryClickListener posts this task after it launches the detail screen.
 */
package com.baidu.music.lebo.ui.view.hot;

import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.logic.sapi.AccountManager;

class CategoryRestoreTask implements Runnable {

	CategoryRestoreTask(CategoryClickListener categoryClickListener,
			Category category1) {
		clickListener = categoryClickListener;
		category = category1;
	}

	public void run() {
		// remove followed by add(0) moves the entry by equality; if the entry was absent, it is
		// simply inserted at the front.
		clickListener.adapter.categoryView.mNewCustomCategoryList.remove(category);
		clickListener.adapter.categoryView.mNewCustomCategoryList.add(0, category);

		if (clickListener.adapter.categoryView.mNewCustomCategoryList.size() <= 1) {
			// 自定义分类不超过一个时, 保存为空
			AccountManager.getInstance().saveUserCategories(null);
		} else {
			// 自定义分类保存
			AccountManager.getInstance().saveUserCategories(
					clickListener.adapter.categoryView.mNewCustomCategoryList);
		}

		clickListener.adapter.categoryView.mCategoryList.remove(category);
		clickListener.adapter.categoryView.mCategoryList.add(0, category);
		clickListener.adapter.categoryView.mCategoryAdapter.notifyDataSetChanged();
	}

	final CategoryClickListener clickListener;
	final Category category;
}
