package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ItemHolder;

/**
 * Click listener for a title view that forwards the click to the row's item listener. It drops any
 * click that comes within 300 ms of the previous one.
 */
class TitleClickListener implements View.OnClickListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter.TitleView titleView;

	TitleClickListener(MainDiscoveryFragment.LeboExpandableListItemAdapter.TitleView tv) {
		titleView = tv;
	}

	@Override
	public void onClick(View v) {
		// add check double click for default iten click listener
		long curTime = System.currentTimeMillis();
		// requestTime is stored on the fragment and is updated on dropped clicks too, so a steady
		// burst is filtered. For example, clicks at 1000, 1250 and 1500 ms fire only the first,
		// since each gap is 250 ms.
		if ((curTime - titleView.adapter.fragment.requestTime) < 300L) {
			titleView.adapter.fragment.requestTime = curTime;
		} else {
			titleView.adapter.fragment.requestTime = curTime;
			// The title view's tag must hold the row view, and that view's tag must hold an
			// ItemHolder; otherwise the casts or the listener call throw.
			View view = (View) titleView.getTag();
			ItemHolder holder = (ItemHolder) view.getTag();
			holder.listener.onItemClick(view);
		}
	}
}
