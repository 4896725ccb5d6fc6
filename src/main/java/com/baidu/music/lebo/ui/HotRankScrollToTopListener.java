/*
 * Click handler that returns the hot rank list to its first row by selecting position 0 on the
 * refreshable list's inner view.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.ListView;

class HotRankScrollToTopListener implements View.OnClickListener {
	final HotRankListFragment fragment;
	
	HotRankScrollToTopListener(HotRankListFragment hotRankListFragment) {
		fragment=hotRankListFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.rankList.getRefreshableView().setSelection(0);

	}

}
