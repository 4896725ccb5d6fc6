/*
 * Moves the header's selection mark to the tapped category and redraws the list. It notifies the
 * listener only when the selected category's id actually changes.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryHeaderView headerView;

	CategoryItemClickListener(CategoryHeaderView headerView) {
		this.headerView = headerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (null != headerView.mSelectCategory) {
			headerView.mSelectCategory.select = false; // 取消标记
		}
		// Categories are compared by id, so tapping the category that is already selected only
		// redraws the list and does not call onCategoryChanged.
		boolean changed = (headerView.mSelectCategory.id != headerView.mCatList.get(position).id);
		headerView.mSelectCategory = headerView.mCatList.get(position); // 赋值
		headerView.mSelectCategory.select = true; // 设置标记
		headerView.mSubCategoryAdapter.notifyDataSetChanged();
		if (changed && headerView.mListener != null) {
			headerView.mListener.onCategoryChanged();
		}
	}
}
