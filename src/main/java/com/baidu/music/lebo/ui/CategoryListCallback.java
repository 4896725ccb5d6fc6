/*
 * Fills the header view's category list from a server result, or hides the category area when the
 * request fails or returns no categories.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;

class CategoryListCallback implements DataCallback {
	final CategoryHeaderView headerView;

	CategoryListCallback(CategoryHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onDateGet(BaseModel result) {
		onCategoriesLoaded((Categorys) result);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		headerView.mCateLayout.setVisibility(View.GONE);
	}

	public void onCategoriesLoaded(Categorys categorys) {
		if (categorys != null && categorys.categorys != null) {
			headerView.mCateLayout.setVisibility(View.VISIBLE);
			// The list is cleared first, so a second result replaces the categories instead of
			// appending to them.
			headerView.mCatList.clear();
			// A made-up entry built from the main category id always goes first and starts
			// selected. mMainCategoryId must be a decimal integer string, or parseInt throws
			// NumberFormatException.
			Category cate = new Category();
			cate.categoryLevel = "1";
			cate.id = Integer.parseInt(headerView.mMainCategoryId);
			cate.name = "\u5168\u90e8\u5206\u7c7b";
			cate.select = true;
			headerView.mSelectCategory = cate;
			headerView.mCatList.add(cate);
			// The server's categories follow in the order they were received, after the made-up
			// entry.
			for (Category item : categorys.categorys) {
				headerView.mCatList.add(item);
			}
			headerView.mSubCategoryAdapter.notifyDataSetChanged();
		} else {
			headerView.mCateLayout.setVisibility(View.GONE);
		}
	}
}
