package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 网页通过prompt发给应用的“callapp”消息：交给显示该网页的网页fragment处理。
 */
final class JsPromptDispatcher {

	private JsPromptDispatcher() {
	}

	static void dispatch(WeakReference<Activity> activityRef, WebView webView, String message) {
		Activity activity = activityRef == null ? null : activityRef.get();
		if (message == null || !message.contains("callapp=")
				|| !(activity instanceof FragmentActivity)) {
			return;
		}
		List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
		if (fragments == null) {
			return;
		}
		for (Fragment fragment : fragments) {
			if (fragment instanceof OnlineWebViewFragment
					&& ((OnlineWebViewFragment) fragment).webView == webView) {
				((OnlineWebViewFragment) fragment).dealWithCallApp(message);
				return;
			}
		}
	}
}
