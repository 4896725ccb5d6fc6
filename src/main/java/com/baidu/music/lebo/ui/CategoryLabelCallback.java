/*
 * Handles the category label response for MainCategoryFragment. Either outcome marks the load
 * finished, and only while the fragment view exists does it show the categories or the error.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.CategoryLabelList;
import com.baidu.music.lebo.ui.view.CategoryFooterSpecView;

class CategoryLabelCallback implements DataCallback {

	final MainCategoryFragment fragment;
	
	CategoryLabelCallback(MainCategoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onDateGet(BaseModel entity) {
		handleLabels((CategoryLabelList) entity);
	}

	@Override
	public void onError(int errorcode, String errortext) {
		fragment.markLoadSuccess();
		if (fragment.viewCreated) {
			fragment.showLoadError(errortext);
		}
	}

	public void handleLabels(CategoryLabelList categoryLabelList) {
		fragment.markLoadSuccess();
		if (fragment.viewCreated) {
			fragment.showCategories(categoryLabelList);
			// The spec footer is built once and reused; later responses only replace its data with
			// the fragment's leafItems.
			if (fragment.specFooter == null) {
				fragment.specFooter = new CategoryFooterSpecView(fragment.appContext);
				fragment.specFooter.setData(fragment.leafItems);
			} else {
				fragment.specFooter.setData(fragment.leafItems);
			}
			// Notifying the pager adapter lets getCount include a newly created specFooter.
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
