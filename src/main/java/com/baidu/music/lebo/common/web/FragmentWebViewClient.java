package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 网页fragment的WebViewClient：页面加载完成或出错时通知fragment，“callapp”链接交给fragment处理。
 */
class FragmentWebViewClient extends BaseWebViewClient {

	final OnlineWebViewFragment fragment;

	FragmentWebViewClient(OnlineWebViewFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.contains("callapp=")) {
			fragment.dealWithCallApp(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// An error reported for this load stays shown.
		if (fragment.loadState != 3) {
			fragment.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Set at once, so a finished callback that follows sends no success.
		fragment.loadState = 3;
		fragment.handler.sendEmptyMessage(3);
	}
}
