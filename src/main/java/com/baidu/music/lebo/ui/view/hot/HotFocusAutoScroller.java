/*
 * Moves the focus pager forward one page and reposts itself every 5000 ms. It stops reposting once
 * the view is released or isContinue is false.
 */
package com.baidu.music.lebo.ui.view.hot;

//焦点图自动循环滚动
class HotFocusAutoScroller implements Runnable {
	final HotFocusView focusView;

	HotFocusAutoScroller(HotFocusView hotFocusView) {
		focusView = hotFocusView;
	}

	public void run() {
		if (!focusView.mIsReleased && focusView.isContinue) {
			int i = 1 + focusView.mFoucsPager.getCurrentItem();
			focusView.mFoucsPager.setCurrentItem(i);
			focusView.mHandler.postDelayed(this, 5000);
		}
	}
}
