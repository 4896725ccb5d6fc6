/*
 * Binds CategoryView's shared mCategoryList to grid rows. Each row is inflated or reused, its
 * views are cached in a CategoryViewHolder, and it gets a CategoryClickListener that carries the
 * row position. Two ids set by CategoryView mark special entries: mIndexEmpty shows an open or
 * close icon that follows mIsMore, and mIndexEmptyLocate is an invisible placeholder. Every other
 * entry loads its icon from iconUrl.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

/**
 * Category的内部Adapter类。
 * 
 * 
 */
public class CategoryAdapter extends BaseListAdapter {
	// 该Adapter所属的View
	final CategoryView categoryView;

	/**
	 * Holder of the row bound most recently; every getView call reassigns it.
	 */
	CategoryViewHolder holder = null;

	public CategoryAdapter(CategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public int getCount() {
		if (categoryView.mCategoryList != null) {
			LeboLogger.error("CategoryView",
					"mProgramList size is: " + categoryView.mCategoryList.size());
		}
		return categoryView.mCategoryList == null ? 0
				: categoryView.mCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position gives null instead of throwing.
		return (categoryView.mCategoryList == null || position < 0 || position >= categoryView.mCategoryList
				.size()) ? null : categoryView.mCategoryList.get(position);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(categoryView.mContext).inflate(
					R.layout.view_home_page_category_item, null);
			holder = new CategoryViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		// Set back to visible because a recycled row may have been hidden as a placeholder.
		convertView.setVisibility(View.VISIBLE);
		Category category = categoryView.mCategoryList.get(i);
		holder.title.setText(category.name);
		if (category.id == categoryView.mIndexEmpty) {
			if (categoryView.mIsMore) {
				holder.image.setImageResource(R.drawable.ic_close);
			} else {
				holder.image.setImageResource(R.drawable.ic_open);
			}
		} else if (category.id == categoryView.mIndexEmptyLocate) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			ImageManager2.displayImage(category.iconUrl, holder.image);
		}
		// A new listener is made on every bind so that it carries this row's current position.
		convertView.setOnClickListener(new CategoryClickListener(this	, i));

		return convertView;
	}
}
