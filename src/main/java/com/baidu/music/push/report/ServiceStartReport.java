/*
 * Reports either a service connection or an app registration, as chosen by isServiceStart, and
 * lists every app entry added through addAppInfo.
 */
package com.baidu.music.push.report;

import android.content.Context;
import android.net.Uri;

import com.baidu.music.push.util.Defaults;

import java.util.ArrayList;
import java.util.List;

public class ServiceStartReport extends BaseReport {

	List<String> appInfoList = new ArrayList<String>();
	boolean isServiceStart = false;

	public ServiceStartReport(Context context, boolean isServiceStart) {
		super(context);
		this.isServiceStart = isServiceStart;
		if (isServiceStart) {
			feedbackType = String.valueOf(ReportType.SERVICE_CONNECTED.ordinal());
		} else {
			feedbackType = String.valueOf(ReportType.APP_REGISTERED.ordinal());
		}
	}

	@Override
	public void fillParams(Uri.Builder builder) {
		String appInfoParam = null;
		// Joins entries with ";", so keys 1 and 2 give "1:u1;2:u2". With no entries the value
		// stays null.
		for (int i = 0; i < appInfoList.size(); i++) {
			if (appInfoParam == null) {
				appInfoParam = appInfoList.get(i);
			} else {
				appInfoParam += ";";
				appInfoParam += appInfoList.get(i);
			}
		}
		builder.appendQueryParameter("appinfo", appInfoParam);
		// Only the service-start form carries startby, the ordinal of the recorded start reason.
		if (isServiceStart) {
			builder.appendQueryParameter("startby", String.valueOf(Defaults.startSource.ordinal()));
		}
	}

	/**
	 * Entries must be added before start, because fillParams reads the list on the report thread.
	 */
	public void addAppInfo(int apiKey, String baiduUID) {
		appInfoList.add(String.valueOf(apiKey) + ":" + baiduUID);
	}

}
