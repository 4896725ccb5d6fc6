/*
 * Chrome client that asks the user before granting geolocation, swallows JavaScript alerts, and
 * hands URL-decoded prompt text to JsPromptDispatcher. Page titles go to an optional
 * TitleChangeListener. The activity is held weakly, so each use has to handle it being gone.
 */
package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class BaseWebChromeClient extends WebChromeClient {

	protected WeakReference<Activity> activityRef;
	private TitleChangeListener titleListener;

	public BaseWebChromeClient(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		final String requestOrigin = origin;
		final GeolocationPermissions.Callback requestCallback = callback;
		Activity activity = activityRef.get();
		// With no live activity there is nowhere to show a dialog, so the request is denied at
		// once.
		if (activity == null || activity.isFinishing()) {
			callback.invoke(origin, false, false);
			return;
		}
		// The dialog cannot be dismissed with back, so one of its buttons answers the request: OK
		// grants and Cancel denies, with retain false so the answer is not remembered for the
		// origin.
		new AlertDialog.Builder(activity)
				.setMessage(origin)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCallback.invoke(requestOrigin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestCallback.invoke(requestOrigin, false, false);
					}
				})
				.show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public boolean onJsAlert(WebView s, String error, String des,
			JsResult jsResult) {
		// The alert is cancelled instead of shown, and its text is only logged; returning true
		// tells the WebView it was handled.
		if (jsResult != null) {
			jsResult.cancel();
			LeboLogger.debug("BaseWebChromeClient","message : " + des);
		}
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView s, String message, String des, String p3,
			JsPromptResult jsresult) {
		// Prompt text is URL-decoded with the app charset; if that charset is unsupported, the raw
		// text is dispatched.
		try {
			des = URLDecoder.decode(des, AppConfig.charsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Cancelling makes the page's prompt() call return null.
		jsresult.cancel();
		JsPromptDispatcher.dispatch(activityRef, s, des);
		LeboLogger.debug("BaseWebChromeClient","message : " + des);
		LeboLogger.debug("BaseWebChromeClient","value : " + p3);
		return true;
	}

	@Override
	public void onReceivedTitle(WebView s, String title) {
		if (titleListener != null) {
			titleListener.onTitleChanged(s, title);
		}
		super.onReceivedTitle(s, title);
	}

	public void setTitleListener(TitleChangeListener titleListener) {
		this.titleListener = titleListener;
	}
}
