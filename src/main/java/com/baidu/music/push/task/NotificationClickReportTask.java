/*
 * Builds the query parameters of a notification-click report. execute hands the work to
 * BaseReport.start.
 */
package com.baidu.music.push.task;

import android.content.Context;
import android.net.Uri;

import com.baidu.music.push.report.BaseReport;
import com.baidu.music.push.report.ReportType;

/**
 * Reports a click on a push notification for a user of an app, in the background.
 */
public class NotificationClickReportTask extends BaseReport {
	private final String userId;
	private final String appInfo;
	private final boolean isBDUSS;

	public NotificationClickReportTask(Context context, int userId, int appId, boolean isBDUSS) {
		super(context);
		// The feedback type is sent as the ordinal number of NOTIFICATION_CLICKED.
		feedbackType = String.valueOf(ReportType.NOTIFICATION_CLICKED.ordinal());
		this.userId = String.valueOf(userId);
		this.appInfo = String.valueOf(appId);
		this.isBDUSS = isBDUSS;
	}

	public void execute() {
		start();
	}

	@Override
	public void fillParams(Uri.Builder builder) {
		builder.appendQueryParameter("result", "clicked");
		builder.appendQueryParameter("appinfo", appInfo);
		// The user id goes under a key chosen by isBDUSS. Example: userId 42 with isBDUSS false
		// appends uid=42.
		builder.appendQueryParameter(isBDUSS ? "bduss" : "uid", userId);
	}
}
