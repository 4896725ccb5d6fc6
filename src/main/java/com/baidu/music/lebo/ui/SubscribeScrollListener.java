/*
 * Infinite-scroll trigger for the subscription list. onScroll sets loadingMore when the last
 * visible row is within one row of the end. When scrolling stops (state 0, idle) with that flag
 * set, onLastItemVisible runs.
 */
package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class SubscribeScrollListener
	    implements android.widget.AbsListView.OnScrollListener
{

	SubscribeScrollListener(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// For example, rows 10 to 19 visible out of 21 gives 20 >= 20, which is true; an empty
		// list always gives false.
		fragment.loadingMore = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState)
	{
		if (scrollState == 0 && fragment.loadingMore)
			fragment.onLastItemVisible();
	}

	final SubscribeFragment fragment;
}
