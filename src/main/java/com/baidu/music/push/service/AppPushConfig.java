/*
 * Holds the push settings of one app in memory and persists them in the "PushSDKVersion" shared
 * preferences file. The constructor loads every field from that file and falls back to the field
 * defaults for missing keys. Setters change only the in-memory copy, and savePushConfig writes all
 * fields back in one committed edit, so changes are lost unless it is called. The device id is the
 * exception: setDeviceID passes it straight to DeviceUtil instead of keeping it here.
 */
package com.baidu.music.push.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.push.util.DeviceUtil;

/**
 * disable time = from disableTimeStart zone to disableTimeEnd zone
 * 
 */
public class AppPushConfig {

	private int appId = 0;
	private String channelId = "";
	private String baiduUid = "";
	private String version = null;// version num
	private boolean pushEnable = true;
	private boolean disableTimeValid = true;
	/**
	 * 1320 minutes is 22 hours and 480 minutes is 8 hours, so by default the start value is the
	 * later of the two.
	 */
	private long disableTimeStart = 1320; // minutes
	private long disableTimeEnd = 480; // minutes
	private String proxyIp = null;
	private int proxyPort = 0;

	/**
	 * Used only by setDeviceID; savePushConfig takes its own context argument.
	 */
	private Context context = null;

	private String thirdPartySdkVersion = null;
	private String deviceToken = null;

	public AppPushConfig(Context context) {
		this.context = context;
		
		// load data
		SharedPreferences mPref = context.getSharedPreferences("PushSDKVersion",
		Context.MODE_WORLD_READABLE);
		// Each key here must match its key in savePushConfig exactly, because every field is read
		// and written by name.
		appId = mPref.getInt("appid", 0);
		channelId = mPref.getString("channel id", "");
		baiduUid = mPref.getString("baidu uid", "");
		version = mPref.getString("app version", null);
		pushEnable = mPref.getBoolean("push enable", true);
		disableTimeValid = mPref.getBoolean("disable time valid", true);
		// Passing the current field value as the default keeps 1320 and 480 when these keys are
		// absent.
		disableTimeStart = mPref.getLong("disable time start", disableTimeStart);
		disableTimeEnd = mPref.getLong("disable time end", disableTimeEnd);
		proxyIp = mPref.getString("proxy ip", null);
		proxyPort = mPref.getInt("proxy port", 0);
		// A missing key yields "" here even though the field starts as null, so this field is
		// never null right after construction.
		thirdPartySdkVersion = mPref.getString("third_party_sdk_version", "");
		deviceToken = mPref.getString("device_token", null);
	}

	/**
	 * save push config to SharedPreferences
	 */
	public void savePushConfig(Context context) {

    	SharedPreferences mPref = context.getSharedPreferences("PushSDKVersion",
        Context.MODE_WORLD_READABLE);

		SharedPreferences.Editor edit = mPref.edit();
		edit.putInt("appid", appId);
		edit.putString("channel id", channelId);
		edit.putString("baidu uid", baiduUid);
		// A null version passed to putString acts as removal of the key, so the next load falls
		// back to its null default.
		edit.putString("app version", version);
		edit.putBoolean("push enable", pushEnable);
		edit.putBoolean("disable time valid", disableTimeValid);
		edit.putLong("disable time start", disableTimeStart);
		edit.putLong("disable time end", disableTimeEnd);
		edit.putString("proxy ip", proxyIp);
		edit.putInt("proxy port", proxyPort);
		edit.putString("third_party_sdk_version", thirdPartySdkVersion);
		edit.putString("device_token", deviceToken);
		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isPushEnable() {
		return pushEnable;
	}

	public void enablePush(boolean pushEnable) {
		this.pushEnable = pushEnable;
	}

	public boolean isDisableTimeValid() {
		return disableTimeValid;
	}

	public void setDisableTimeValid(boolean disableTimeValid) {
		this.disableTimeValid = disableTimeValid;
	}

	public long getDisableTimeStart() {
		return disableTimeStart;
	}

	public void setDisableTimeStart(long disableTimeStart) {
		this.disableTimeStart = disableTimeStart;
	}

	public long getDisableTimeEnd() {
		return disableTimeEnd;
	}

	public void setDisableTimeEnd(long disableTimeEnd) {
		this.disableTimeEnd = disableTimeEnd;
	}

	public void setProxyIp(String ip) {
		this.proxyIp = ip;
	}

	public void setProxyPort(int port) {
		this.proxyPort = port;
	}

	public String getBaiduUID() {
		return baiduUid;
	}

	public void setBaiduUID(String baiduUid) {
		this.baiduUid = baiduUid;
	}


	/**
	 * The id is not kept in this object; it is saved through DeviceUtil only when a context is
	 * available.
	 */
	public void setDeviceID(String id) {
		
    	if (context!=null) {		
    		DeviceUtil.saveDeviceUid(context, id);
    	}
		
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	

	public String getThirdPartySdkVersion() {
		return thirdPartySdkVersion;
	}

	public void setThirdPartySdkVersion(String strThirdPartySdkVersion) {
		this.thirdPartySdkVersion = strThirdPartySdkVersion;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String strDeviceToken) {
		this.deviceToken = strDeviceToken;
	}
}
