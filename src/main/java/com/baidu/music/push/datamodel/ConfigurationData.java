package com.baidu.music.push.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.music.push.util.Logger;

public class ConfigurationData implements Parcelable {
	
	static Logger logger = new Logger("ConfigurationData");
	
	/**
	 * Parcelable requires this public static CREATOR field; Android uses it to rebuild instances
	 * from a Parcel.
	 */
	public static final Creator<ConfigurationData> CREATOR = new ConfigurationDataCreator();

	private int appId = 0;
	private String packageName = "";
	private String baiduUid = "";
	private String channelId = "";
	private String appVersion = "1.0.0.0";
	/**
	 * Kept as a string but parsed as a long when CommandReceiver.handleSyncConfig compares ids; a
	 * non-numeric value makes that comparison be skipped.
	 */
	private String msgId = "0";
	/**
	 * Kept as an int rather than a boolean, matching the INTEGER push_enable column; 1 is the
	 * default.
	 */
	private int pushEnable = 1;
	private long startTime = 0; 
	private long endTime = 0;
	private String thirdPartySdkVersion = "";
	private String deviceToken = "";
	

	public String getPackageName() {
		return this.channelId;
	}

	public void setPackageName(String packageName) {
		this.channelId = packageName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getPushEnable() {
		return pushEnable;
	}

	public void setPushEnable(int pushEnable) {
		this.pushEnable = pushEnable;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getBaiduUid() {
		return baiduUid;
	}

	public void setBaiduUid(String baiduUID) {
		this.baiduUid = baiduUID;
	}

	public String getChannelId() {
		return this.packageName;
	}

	public void setChannelId(String channelId) {
		this.packageName = channelId;
	}
	

	public String getThirdPartySdkVersion() {
		return thirdPartySdkVersion;
	}

	public void setThirdPartySdkVersion(String strThird_party_sdk_version) {
		this.thirdPartySdkVersion = strThird_party_sdk_version;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String strDeviceToken) {
		this.deviceToken = strDeviceToken;
	}
	

	/**
	 * No file descriptors are written, so 0 is returned.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		if (dest == null) {
			return;
		}

		// This write order must match ConfigurationDataCreator.readFromParcel exactly, because
		// Parcel values carry no names. The second string goes back through setChannelId and the
		// fourth through setPackageName, and each of these setters stores into the same field the
		// value was written from.
		dest.writeInt(this.appId);
		dest.writeString(this.packageName);
		dest.writeString(this.baiduUid);
		dest.writeString(this.channelId);
		dest.writeString(this.appVersion);
		dest.writeString(this.msgId);
		dest.writeInt(this.pushEnable);
		dest.writeLong(this.startTime);
		dest.writeLong(this.endTime);
		dest.writeString(this.thirdPartySdkVersion);
		dest.writeString(this.deviceToken);

		logger.debug("writeToParcel " + " appId:" + this.appId + " channelId:"
				+ this.packageName + "baiduUID:" + this.baiduUid
				+ " PackageName:" + this.channelId + " AppVersion:"
				+ this.appVersion + " MsgId:" + this.msgId + " isPushEnable:"
				+ this.pushEnable + " startTime:" + this.startTime
				+ " endTime:" + this.endTime + " strThird_party_sdk_version:" + this.thirdPartySdkVersion
				+" strDeviceToken:" + this.deviceToken) ;
	}

}
