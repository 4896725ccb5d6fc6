/*
 * Immutable copy of an AppConfigBuilder's values, read field by field within the package and
 * through three getters.
 */
package com.baidu.music.lebo;

import android.content.Context;

public final class AppConfig {
	
	final boolean debugMode;
	final boolean logEnabled;
	final Context context;
	final boolean remoteEnabled;
	final String appId;
	final String appSecret;
	final String channelId;
	
	/**
	 * Copies each value once, so later changes to the builder don't reach a built config.
	 */
	AppConfig(AppConfigBuilder builder) {
		this.debugMode = builder.debugMode;
		this.logEnabled = builder.logEnabled;
		this.context = builder.context;
		this.remoteEnabled = builder.remoteEnabled;
		this.appId = builder.appId;
		this.appSecret = builder.appSecret;
		this.channelId = builder.channelId;
	}
	
	public boolean isRemoteEnabled() {
		return remoteEnabled;
	}
	
	/**
	 * Audio ads play before tracks that carry ad tactics; no setting turns them off.
	 */
	public boolean isAdEnabled() {
		return true;
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}
}
