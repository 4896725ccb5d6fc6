package com.baidu.music.lebo.common.widget;

/**
 * Requests a new layout of the list view.
 * 
 */
class LayoutRequestRunnable implements Runnable {

	final HorizontalListView listView;
	
	LayoutRequestRunnable(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		// Wrapping the call in a Runnable lets the layout request be posted and run later.
		listView.requestLayout();
	}
}
