/*
 * Click handler that scrolls AlarmRingFragment's pull-to-refresh list back to its first row.
 */
package com.baidu.music.lebo.ui.alarm;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
	final AlarmRingFragment fragment;
	ScrollToTopClickListener(AlarmRingFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    fragment.pullToRefreshList.getRefreshableView().setSelection(0);
	}
}
