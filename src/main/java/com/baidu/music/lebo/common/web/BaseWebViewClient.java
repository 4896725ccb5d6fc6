/*
 * WebViewClient base that holds its activity only through a weak reference, so subclasses must
 * allow for null.
 */
package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class BaseWebViewClient extends WebViewClient {

	protected WeakReference<Activity> activityRef;

	public BaseWebViewClient(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}
}
