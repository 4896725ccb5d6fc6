package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.music.lebo.R;

import java.lang.ref.WeakReference;

/**
 * 网页通过prompt发给应用的“callapp”消息：交给显示该网页的网页fragment处理。
 */
final class JsPromptDispatcher {

	private JsPromptDispatcher() {
	}

	static void dispatch(WeakReference<Activity> activityRef, WebView webView, String message) {
		Activity activity = activityRef == null ? null : activityRef.get();
		if (message == null || !message.contains("callapp=") || activity == null || webView == null) {
			return;
		}
		// The web page fragment marks its web view with itself.
		Object owner = webView.getTag(R.id.webview);
		if (owner instanceof OnlineWebViewFragment) {
			((OnlineWebViewFragment) owner).dealWithCallApp(message);
		}
	}
}
