/*
 * Delayed task posted by instantiateItem that reloads one type's page from scratch for the
 * fragment's current sub-category id.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.ui.CategoryRankListFragment.Type;

class CategoryLoadTask implements Runnable {
	final CategoryRankPagerAdapter pagerAdapter;
	final Type type;
	
	CategoryLoadTask(CategoryRankPagerAdapter pagerAdapter,
			Type type) {
		this.pagerAdapter = pagerAdapter;
		this.type = type;
	}

	@Override
	public void run() {
		pagerAdapter.reloadCategory(pagerAdapter.fragment.subCategoryId, type);
	}

}
