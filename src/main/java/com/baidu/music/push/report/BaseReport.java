/*
 * Base for background statistics reports. Each report owns one thread, created in the constructor
 * and launched by start. run builds a GET URL from shared query parameters plus those a subclass
 * appends in fillParams, sends it, and logs whether the status was 200.
 */
package com.baidu.music.push.report;

import android.content.Context;
import android.net.Uri;

import com.baidu.music.push.http.HttpRequestBuilder;
import com.baidu.music.push.util.DeviceUtil;
import com.baidu.music.push.util.Logger;

public abstract class BaseReport implements Runnable {
	private Logger logger = new Logger("nsclick.BaseReport");
	private Thread thread = null;

	private Context context = null;
	/**
	 * Set by subclass constructors after super(). It is read only in run, so it is in place by
	 * then.
	 */
	protected String feedbackType = null;

	protected BaseReport(Context context) {
		this.context = context;
		thread = new Thread(this);
	}

	/**
	 * The thread can run only once: a second call makes Thread.start throw
	 * IllegalThreadStateException.
	 */
	public void start() {
		if (thread != null) {
			thread.start();
		}
	}

	/**
	 * Called from buildUrl after the common parameters, so subclass parameters follow them in the
	 * query.
	 */
	public abstract void fillParams(Uri.Builder builder);

	@Override
	public void run() {
		if (context == null) {
			logger.error("nsclick BaseReport currentContext is null");
			return;
		}
		String url = buildUrl();
		// Any status other than 200 counts as a failure.
		if (send(url) != 200) {
			logger.error("send nsclick report failed! " + url);
		} else {
			logger.info("send nsclick successful! " + url);
		}
	}

	private int send(String url) {
		int statusCode = 0;
		HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder(url);
		statusCode = httpRequestBuilder.execute().getStatusCode();
		return statusCode;
	}

	private String buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority("click.musicpush.example");
		builder.path("v.gif");
		builder.appendQueryParameter("pid", "313");
		builder.appendQueryParameter("ref", "pushsdk");
		builder.appendQueryParameter("ver", "1.3.0");
		builder.appendQueryParameter("ci", DeviceUtil.getDeviceUid(context));
		builder.appendQueryParameter("type", "baseservice");
		builder.appendQueryParameter("feedback_type", feedbackType);
		builder.appendQueryParameter("os", "Android");
		fillParams(builder);
		Uri uri = builder.build();
		return uri.toString();
	}

}
