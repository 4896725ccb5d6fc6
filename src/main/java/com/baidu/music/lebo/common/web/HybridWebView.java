/*
 * WebView that, from every constructor, turns on JavaScript, geolocation, DOM storage, file access
 * and databases, and on API 11 and above removes the searchBoxJavaBridge_ interface.
 */
package com.baidu.music.lebo.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HybridWebView extends WebView {

	public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HybridWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HybridWebView(Context context) {
		super(context);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		getSettings().setGeolocationEnabled(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setAllowFileAccess(true);
		getSettings().setDatabaseEnabled(true);
		if (Build.VERSION.SDK_INT >= 11) {
			// 本类的removeJavascriptInterface为空实现，需直接调用父类移除
			super.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	/**
	 * Does nothing, so no interface can be removed through this class; init reaches the real
	 * method through super.
	 */
	@Override
	public void removeJavascriptInterface(String interfaceName) {

	}

	/**
	 * Reports every long click as handled without running the default long-press behaviour.
	 */
	@Override
	public boolean performLongClick() {
		return true;
	}

}
