package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.ViewGroup;

class CollapseEndListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter adapter;
	final int position;
	final View itemView;

	CollapseEndListener(MainDiscoveryFragment.LeboExpandableListItemAdapter adapt, int pos, View view) {
		adapter = adapt;
		position = pos;
		itemView = view;
	}

	/**
	 * Refreshes the item, resets the view's alpha and translation, then restores WRAP_CONTENT so
	 * the row sizes to its content again.
	 */
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		// The item is refreshed first, so the view is reset and resized only after its content
		// changes.
		adapter.refreshItem(position);
		com.nineoldandroids.view.ViewHelper.setAlpha(itemView, 1.0f);
		com.nineoldandroids.view.ViewHelper.setTranslationX(itemView, 0.0f);
		ViewGroup.LayoutParams lp = itemView.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		itemView.setLayoutParams(lp);
	}
}
