/*
 * Click handler that jumps the hot word refresh list back to its first row by selecting position
 * 0.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.ListView;

class HotWordScrollToTopListener implements View.OnClickListener {
	final HotWordListFragment fragment;
	
	HotWordScrollToTopListener(HotWordListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshList.getRefreshableView().setSelection(0);

	}

}
