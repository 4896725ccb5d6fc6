/*
 * Web view client that reports success to the activity's load status container once a page
 * finishes loading. Page start does nothing.
 */
package com.baidu.music.lebo.ui.settings;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageFinishedClient extends WebViewClient {

	final LeboWebviewActivity activity;
	
	WebPageFinishedClient(LeboWebviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadStatusContainer.onSuccess();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

}
