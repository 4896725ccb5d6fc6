/*
 * Ordinals are sent as feedback_type, so reordering the constants changes the reported values.
 */
package com.baidu.music.push.report;

public enum ReportType {
	MESSAGE_RECEIVED,
	NOTIFICATION_CLICKED,
	SERVICE_CONNECTED,
	APP_REGISTERED,
}
