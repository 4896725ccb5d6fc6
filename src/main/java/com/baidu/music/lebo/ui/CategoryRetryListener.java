/*
 * Retry handler shared by every page's status container: one retry reloads all pages for the
 * current sub-category, not only the failing page, then retries the category selector.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;
import com.baidu.music.lebo.ui.CategoryRankListFragment.Type;

class CategoryRetryListener implements StateCallback {
	final CategoryRankPagerAdapter pagerAdapter;
	
	CategoryRetryListener(CategoryRankPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}
	
	@Override
	public void onStateChanged() {
		// SURGE is reloaded only on the surge tab; HOTTEST and LATEST are reloaded in every case.
		if (pagerAdapter.fragment.isSurgeTab()) {
			pagerAdapter.fragment.pagerAdapter.reloadCategory(
					pagerAdapter.fragment.subCategoryId,
					Type.SURGE);
		}
		pagerAdapter.fragment.pagerAdapter.reloadCategory(
				pagerAdapter.fragment.subCategoryId,
				Type.HOTTEST);
		pagerAdapter.fragment.pagerAdapter.reloadCategory(
				pagerAdapter.fragment.subCategoryId,
				Type.LATEST);
		pagerAdapter.fragment.categorySelector.retry();
		
	}

};
