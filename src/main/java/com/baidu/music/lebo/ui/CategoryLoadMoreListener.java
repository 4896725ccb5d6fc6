/*
 * Runs when the last row of one type's list becomes visible. It shows a loading footer, then
 * requests the next page for that type from the pager adapter.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.ui.CategoryRankListFragment.Type;
import com.baidu.music.lebo.ui.view.FootView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Listens to the event that list view is scrolled to bottom, loads more data
 * 
 */
class CategoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final CategoryRankPagerAdapter pagerAdapter;
	final Type type;
	
	CategoryLoadMoreListener(CategoryRankPagerAdapter pagerAdapter,
			Type type) {
		this.pagerAdapter = pagerAdapter;
		this.type = type;
	}
	
	@Override
	public void onLastItemVisible() {
		FootView footView = pagerAdapter.fragment.footViews.get(type);
		// An existing footer for the type is made visible again; otherwise the fragment is asked
		// to show its loading footer.
		if (footView != null) {
			footView.setVisiable();
		} else {
			pagerAdapter.fragment.showLoadingFooter(type);
		}

		// loadCategory appends to the list instead of clearing it. The offset it uses comes from
		// the fragment's pageNumbers entry for this type.
		pagerAdapter.loadCategory(pagerAdapter.fragment.subCategoryId, type);
	}

}
