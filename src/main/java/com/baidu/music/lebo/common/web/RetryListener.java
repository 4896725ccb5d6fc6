package com.baidu.music.lebo.common.web;

import com.baidu.music.lebo.common.widget.StateCallback;

/**
 * 加载失败后点击重试：重新加载当前页面，没有页面地址时重新请求地址。
 */
class RetryListener implements StateCallback {

	final OnlineWebViewFragment fragment;

	RetryListener(OnlineWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
		if (fragment.currentUrl == null || fragment.currentUrl.length() == 0) {
			fragment.loadData();
		} else {
			fragment.refresh();
		}
	}
}
