package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

class CollapseEndListener extends com.nineoldandroids.a.c {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter adapter;
	final int position;
	final View itemView;

	CollapseEndListener(MainDiscoveryFragment.LeboExpandableListItemAdapter adapt, int pos, View view) {
		adapter = adapt;
		position = pos;
		itemView = view;
	}

	/**
	 * Refreshes the item, resets the view through two helper calls, then restores WRAP_CONTENT so
	 * the row sizes to its content again.
	 */
	@Override
	public void a(com.nineoldandroids.a.a_2 animation) {
		// The item is refreshed first, so the view is reset and resized only after its content
		// changes.
		adapter.refreshItem(position);
		com.nineoldandroids.b.a_2.a(itemView, 1.0f);
		com.nineoldandroids.b.a_2.b(itemView, 0.0f);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		itemView.setLayoutParams(lp);
	}
}
