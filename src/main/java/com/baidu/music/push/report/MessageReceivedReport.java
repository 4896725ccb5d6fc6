/*
 * Reports how a received push message was handled. It sends the message id, app value and result
 * code, with MESSAGE_RECEIVED's ordinal as the feedback type.
 */
package com.baidu.music.push.report;

import android.content.Context;
import android.net.Uri;
import android.text.format.Time;

public class MessageReceivedReport extends BaseReport {

	private int msgType = -1;
	private String msgId = null;
	private String appInfo = null;
	private String result = null;
	private boolean timeEnabled = false;

	public MessageReceivedReport(Context context, int msgType, long msgId, int appInfo, int result, boolean timeEnabled) {
		super(context);
		feedbackType = String.valueOf(ReportType.MESSAGE_RECEIVED.ordinal());
		this.msgType = msgType;
		this.msgId = String.valueOf(msgId);
		this.appInfo = String.valueOf(appInfo);
		// Holds the ResultCode ordinal passed in by PushMessageRouter.route.
		this.result = String.valueOf(result);
		this.timeEnabled = timeEnabled;
	}

	@Override
	public void fillParams(Uri.Builder builder) {
		builder.appendQueryParameter("msgid", msgId);
		builder.appendQueryParameter("appinfo", appInfo);
		// A negative value means the type was never parsed, so msgType is left out; route passes
		// -1 in that case.
		if (msgType >= 0) {
			builder.appendQueryParameter("msgType", String.valueOf(msgType));
		}
		builder.appendQueryParameter("result", result);
		// route sets this only for DISTURBED results. The time is read when the report thread runs
		// and is not zero-padded, so 9:05 is sent as 9:5.
		if (timeEnabled) {
			Time curTime = new Time();
			curTime.setToNow();
			builder.appendQueryParameter("time_zone", curTime.timezone);
			builder.appendQueryParameter("now_time", String.valueOf(curTime.hour) + ":" + String.valueOf(curTime.minute));
		}
	}

}
