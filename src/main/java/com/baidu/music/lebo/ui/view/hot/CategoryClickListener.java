/*
 * Handles taps on category grid rows. Placeholder rows do nothing. The mIndexEmpty row expands or
 * collapses the grid by editing mCategoryList in place. Any other row opens the category detail
 * screen when the network is available, then schedules a CategoryRestoreTask to reorder the lists.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.ui.PlayLauncher;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	final int position;

	CategoryClickListener(CategoryAdapter categoryAdapter, int i) {
		adapter = categoryAdapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		Category category;
		category = adapter.categoryView.mCategoryList.get(position);
		if (category.id == adapter.categoryView.mIndexEmptyLocate)
			return;
		if (category.id == adapter.categoryView.mIndexEmpty) {
			Category lastCategory;
			if (!adapter.categoryView.mIsMore) {
				// To expand, the last entry is taken off, the custom categories from index 7
				// onward are appended, and the entry is put back at the end. subList(7, size)
				// needs at least seven custom categories.
				lastCategory = adapter.categoryView.mCategoryList
						.remove(adapter.categoryView.mCategoryList.size() - 1);
				
				adapter.categoryView.mCategoryList
						.addAll(adapter.categoryView.mNewCustomCategoryList
								.subList(7,
										adapter.categoryView.mNewCustomCategoryList
												.size()));
				category.name = "收起";
				adapter.categoryView.mCategoryList.add(lastCategory);					
				// 最后补空项目
				int j = (4 - adapter.categoryView.mCategoryList.size() % 4) % 4;
				for (int k = 0; k < j; k++) {
					adapter.categoryView.mEmptyLocateCategoryList
							.add(adapter.categoryView
									.generateLocateEmpty());
				}
				
				//空的用于定位
				adapter.categoryView.mCategoryList
				.addAll(adapter.categoryView.mCategoryList.size() - 1,
						adapter.categoryView.mEmptyLocateCategoryList
						);	
				adapter.categoryView.mCategoryAdapter.notifyDataSetChanged();					
				adapter.categoryView.mIsMore = true;
			} else {
				// Collapsing undoes the expansion. The placeholders are removed and their list is
				// cleared, so the next expansion starts from none. Then the tail custom categories
				// are removed by equality.
				adapter.categoryView.mCategoryList
						.removeAll(adapter.categoryView.mEmptyLocateCategoryList);
				adapter.categoryView.mEmptyLocateCategoryList.clear();
				adapter.categoryView.mCategoryList
						.removeAll(adapter.categoryView.mNewCustomCategoryList
								.subList(7,
										adapter.categoryView.mNewCustomCategoryList
												.size()));
				category.name = "更多";
				adapter.categoryView.mCategoryAdapter.notifyDataSetChanged();
				adapter.categoryView.mIsMore = false;
			}
			return;
		}
		if (!NetworkUtils
				.isNetworkAvailable(adapter.categoryView.mContext)) {
			Toast.makeText(adapter.categoryView.mContext,
					R.string.network_error, Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			// The same position indexes mNewCustomCategoryList here. CategoryRestoreTask moves the
			// entry to index 0 after 600 ms, so both lists stay unchanged until then.
			Category category1 = adapter.categoryView.mNewCustomCategoryList
					.get(position);
			// The id is passed as a string. The restore task runs 600 ms later through the view's
			// message queue.
			PlayLauncher.showCategoryDetailFragment(category1.id
					+ "", category1.name, adapter.statInfo.getFromContext());
			adapter.categoryView.postDelayed(
					new CategoryRestoreTask(this, category1),
					600L);
			return;
		}
	}
}
