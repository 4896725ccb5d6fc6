/*
 * Forwards each state change to the fragment's onConfirm.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.common.widget.StateCallback;

class BatchNovelRetryListener implements StateCallback {
	final BatchDownloadNovelFragment fragment;

	BatchNovelRetryListener(BatchDownloadNovelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.onConfirm();
	}
}
