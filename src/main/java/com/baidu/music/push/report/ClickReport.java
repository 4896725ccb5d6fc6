/*
 * Reports what the user did with a shown notification, using NOTIFICATION_CLICKED's ordinal as the
 * feedback type. The result is "clicked" when clicked is true and "deleted" otherwise, and it is
 * sent with the message id and the app value.
 */
package com.baidu.music.push.report;

import android.content.Context;
import android.net.Uri;

public class ClickReport extends BaseReport {

	private String msgId = null;
	private String appInfo = null;
	private String result = null;

	public ClickReport(Context context, long msgId, int appInfo, boolean clicked) {
		super(context);
		feedbackType = String.valueOf(ReportType.NOTIFICATION_CLICKED.ordinal());
		this.msgId = String.valueOf(msgId);
		this.appInfo = String.valueOf(appInfo);
		this.result = clicked ? "clicked" : "deleted";
	}

	@Override
	public void fillParams(Uri.Builder builder) {
		builder.appendQueryParameter("result", result);
		builder.appendQueryParameter("msgid", msgId);
		builder.appendQueryParameter("appinfo", appInfo);
	}

}
