/*
 * Callback contract for scroll position, hitting the left or right boundary, and content that
 * cannot scroll.
 */
package com.baidu.music.lebo.ui.view;

interface ScrollListener {
	void	onScroll(int currentX, int currentY);
	void	onScrollLeftBoundary();
	void	onScrollRightBoundary();
	void	onNonScrollable();
}
