/*
 * Receives the categories response and updates the fragment. An error puts the loading view into
 * its error state. A non-empty list sets success, appends the categories to the fragment and
 * rebuilds its pages. An empty list shows the empty state.
 */
package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Categorys;

class CategoryDataListener implements DataCallback {

	final OnlineCategoryFragment fragment;

	CategoryDataListener(OnlineCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateGet(BaseModel data) {
		// The cast relies on the category request always delivering a Categorys model.
		Categorys response = (Categorys) data;
		handleCategories(response);
	}

	@Override
	public void onError(int errorCode, String msg) {
		fragment.loadingView.onError();
	}

	public void handleCategories(Categorys data) {

		// A null list changes nothing, so the loading view keeps whatever state it had, normally
		// loading.
		if (data.categorys != null) {
			if (data.categorys.size() > 0) {
				fragment.loadingView.onSuccess();
				fragment.categories.addAll(data.categorys);
				fragment.refreshPages();
			} else {
				fragment.loadingView.onEmpty();
			}
		}

	}
}
