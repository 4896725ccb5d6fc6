/*
 * Rebuilds ConfigurationData objects from a Parcel for Android's Parcelable machinery, reading
 * values in the order ConfigurationData.writeToParcel writes them and logging the result.
 */
package com.baidu.music.push.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator
 */
final class ConfigurationDataCreator implements Parcelable.Creator {
	/**
	 * Returns a raw Object because this class implements the non-generic Parcelable.Creator, so
	 * callers cast the result, as CommandReceiver does with getParcelableExtra.
	 */
	@Override
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * Each read consumes the next value in the Parcel, so reordering these calls would shift every
	 * later field. The ints, strings and longs must line up with writeInt, writeString and
	 * writeLong on the writing side.
	 */
	public ConfigurationData readFromParcel(Parcel in) {
		ConfigurationData data = new ConfigurationData();
		data.setAppId(in.readInt());
		data.setChannelId(in.readString());
		data.setBaiduUid(in.readString());
		data.setPackageName(in.readString());
		data.setAppVersion(in.readString());
		data.setMsgId(in.readString());
		data.setPushEnable(in.readInt());
		data.setStartTime(in.readLong());
		data.setEndTime(in.readLong());
		data.setThirdPartySdkVersion(in.readString());
		data.setDeviceToken(in.readString());

		ConfigurationData.logger.debug("createFromParcel " + " appId:"
				+ data.getAppId() + " channelId:" + data.getChannelId()
				+ " baiduUID:" + data.getBaiduUid() + " PackageName:" + data.getPackageName()
				+ " AppVersion:" + data.getAppVersion() + " MsgId:"
				+ data.getMsgId() + " isPushEnable:" + data.getPushEnable()
				+ " StartTime:" + data.getStartTime() + " EndTime:"
				+ data.getEndTime()+ " strThird_party_sdk_version:" + data.getThirdPartySdkVersion()
				+" strDeviceToken:" + data.getDeviceToken());

		return data;
	}

	/**
	 * Returns an array of null slots for the framework to fill.
	 */
	public ConfigurationData[] createArray(int size) {
		return new ConfigurationData[size];
	}
}
