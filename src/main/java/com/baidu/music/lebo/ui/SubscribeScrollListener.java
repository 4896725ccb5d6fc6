package com.baidu.music.lebo.ui;

import android.widget.AbsListView;

class SubscribeScrollListener
	    implements android.widget.AbsListView.OnScrollListener
{

	SubscribeScrollListener(SubscribeFragment subscribeFragment)
	{
		fragment = subscribeFragment;
	}

	public void onScroll(AbsListView absListView, int i, int j, int k)
	{
		// Counts as the bottom when the last visible row is within one of the end, e.g. 10 + 9 >=
		// 20 - 1.
		fragment.loadingMore = k > 0 && i + j >= k - 1;
	}

	public void onScrollStateChanged(AbsListView absListView, int i)
	{
		// State 0 is idle, so loading more happens only once scrolling stops.
		if (i == 0 && fragment.loadingMore)
			fragment.onLastItemVisible();
	}

	final SubscribeFragment fragment;
}
