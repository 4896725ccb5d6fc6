/*
 * Keeps the dot indicator in step with the focus pager.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.support.v4.view.ViewPager;

/**
 * 焦点图切换时让指示点跟随当前页。页位置按页面数取模，与HotFocusPagerAdapter一致。
 */
class FocusPageChangeListener implements ViewPager.OnPageChangeListener {
	final HotFocusView focusView;

	FocusPageChangeListener(HotFocusView hotFocusView) {
		focusView = hotFocusView;
	}

	public void onPageSelected(int position) {
		int size = focusView.mPageViews.size();
		// An empty page list would make the modulo divide by zero. Example: position 7 with 3
		// pages selects dot 1.
		if (size != 0) {
			focusView.mDocIndicator.setCurrent(position % size);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
