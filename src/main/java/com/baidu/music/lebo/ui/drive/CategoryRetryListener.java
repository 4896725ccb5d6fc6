/*
 * Retry action for the category loading view: it switches the view back to loading and sends the
 * category request again.
 */
package com.baidu.music.lebo.ui.drive;

class CategoryRetryListener implements ReloadCallback {

	final OnlineCategoryFragment fragment;

	CategoryRetryListener(OnlineCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReload() {
		fragment.loadingView.onLoading();
		fragment.loadCategories();
	}

}
