/*
 * WebViewClient that reports page loads to the activity's load status container: an error marks it
 * failed, and a finished page counts as success only if no error came since that page started.
 */
package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

class LoadStatusWebViewClient extends BaseWebViewClient
{
	final OnlineWebViewActivity activity;
	/**
	 * Reset at each page start, so an error on one page does not block success on the next.
	 */
	private boolean hasError;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		hasError = false;
	}
	
	public LoadStatusWebViewClient(OnlineWebViewActivity activity, Activity baseActivity)
	{
		super( baseActivity);
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView webView, String s)
	{
		super.onPageFinished(webView, s);
		if (!hasError)
		{
			activity.loadStatus.onSuccess();
		}
	}

	@Override
	public void onReceivedError(WebView webView, int i, String s, String s1)
	{
		super.onReceivedError(webView, i, s, s1);
		hasError = true;
		activity.loadStatus.onError();
	}
}
