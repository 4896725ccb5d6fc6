/*
 * Forwards each state change reported by a widget to the online fragment's refreshLoadStatus.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class FragmentRefreshListener implements StateCallback {
	final BaseOnlineFragment fragment;

	FragmentRefreshListener(BaseOnlineFragment frag) {
		fragment = frag;
	}

	@Override
	public void onStateChanged() {
		fragment.refreshLoadStatus();
	}
}
