package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies each animated value as the item's height and re-applies the same params object.
 */
class HeightUpdateListener implements com.nineoldandroids.a.ao {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter adapter;
	final ViewGroup.LayoutParams layoutParams;
	final View itemView;

	HeightUpdateListener(MainDiscoveryFragment.LeboExpandableListItemAdapter adapt, ViewGroup.LayoutParams lp, View view) {
		adapter = adapt;
		layoutParams = lp;
		itemView = view;
	}

	@Override
	public void a(com.nineoldandroids.a.ah animation) {
		// g() must yield an Integer; any other type throws ClassCastException and null throws
		// NullPointerException on unboxing.
		layoutParams.height = (Integer) animation.g();
		itemView.setLayoutParams(layoutParams);
	}
}
