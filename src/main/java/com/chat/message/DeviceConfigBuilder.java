/*
 * Accumulates nine push-setting fields for a PushSettings message, with each setter storing its
 * value and raising one bit from 0x1 to 0x100. mergeFrom() overlays the present fields of another
 * PushSettings and merges the nested TimeRange, and buildPartial() copies all the values plus the
 * mask into the new message.
 */
package com.chat.message;


/**
 * Builder of PushSettings: holds the field values and presence bits until build().
 */
public final class DeviceConfigBuilder extends com.a.a.k {
    /**
     * Bit map: 0x1 appId, 0x2 channelId, 0x4 baiduUid, 0x8 appVersion, 0x10 disableTimeRange, 0x20
     * pushEnable, 0x40 deviceToken, 0x80 lastMsgId, 0x100 thirdPartySdkVersion; the mask goes to
     * bitField0_ as is, so these positions must match the ones the message reads.
     */
    private int bits;
    private int appId_;
    private Object channelId_ = "";
    private Object baiduUid_ = "";
    private Object appVersion_ = "";
    /**
     * Starts as the TimeRange default instance, which mergeFrom() replaces rather than merges into
     * while bit 0x10 is clear.
     */
    private TimeRange disableTimeRange_ = TimeRange.getDefaultInstance();
    private boolean pushEnable_;
    private Object deviceToken_ = "";
    private long lastMsgId_;
    private Object thirdPartySdkVersion_ = "";

    static DeviceConfigBuilder create() {
        return new DeviceConfigBuilder();
    }

    public DeviceConfigBuilder setAppId(int value) {
        appId_ = value;
        bits |= 0x1;
        return this;
    }

    public DeviceConfigBuilder setChannelId(String value) {
        channelId_ = value;
        bits |= 0x2;
        return this;
    }

    public DeviceConfigBuilder setBaiduUid(String value) {
        baiduUid_ = value;
        bits |= 0x4;
        return this;
    }

    public DeviceConfigBuilder setAppVersion(String value) {
        appVersion_ = value;
        bits |= 0x8;
        return this;
    }

    public DeviceConfigBuilder setDisableTimeRange(TimeRange value) {
        disableTimeRange_ = value;
        bits |= 0x10;
        return this;
    }

    public DeviceConfigBuilder setPushEnable(boolean value) {
        pushEnable_ = value;
        bits |= 0x20;
        return this;
    }

    public DeviceConfigBuilder setDeviceToken(String value) {
        deviceToken_ = value;
        bits |= 0x40;
        return this;
    }

    public DeviceConfigBuilder setLastMsgId(long value) {
        lastMsgId_ = value;
        bits |= 0x80;
        return this;
    }

    public DeviceConfigBuilder setThirdPartySdkVersion(String value) {
        thirdPartySdkVersion_ = value;
        bits |= 0x100;
        return this;
    }

    public PushSettings build() {
        return checked(buildPartial());
    }

    public PushSettings buildPartial() {
        PushSettings result = new PushSettings(this);
        result.appId_ = appId_;
        result.channelId_ = channelId_;
        result.baiduUid_ = baiduUid_;
        result.appVersion_ = appVersion_;
        result.disableTimeRange_ = disableTimeRange_;
        result.pushEnable_ = pushEnable_;
        result.deviceToken_ = deviceToken_;
        result.lastMsgId_ = lastMsgId_;
        result.thirdPartySdkVersion_ = thirdPartySdkVersion_;
        result.bitField0_ = bits;
        return result;
    }

    /** Fields set in other replace these; a set nested message is merged. */
    public DeviceConfigBuilder mergeFrom(PushSettings other) {
        // Merging the shared default returns at once and changes nothing.
        if (other == PushSettings.getDefaultInstance()) return this;
        if (other.hasAppId()) {
            appId_ = other.getAppId();
            bits |= 0x1;
        }
        if (other.hasChannelId()) {
            // String fields are copied straight from the other message's field, so they keep
            // whatever form it holds instead of passing through a getter.
            channelId_ = other.channelId_;
            bits |= 0x2;
        }
        if (other.hasBaiduUid()) {
            baiduUid_ = other.baiduUid_;
            bits |= 0x4;
        }
        if (other.hasAppVersion()) {
            appVersion_ = other.appVersion_;
            bits |= 0x8;
        }
        if (other.hasDisableTimeRange()) {
            // When 0x10 is already set, the current range becomes
            // current.toBuilder().mergeFrom(other), built partially; when it is clear, the other
            // message's range object is taken as is.
            disableTimeRange_ = (bits & 0x10) != 0 ? disableTimeRange_.toBuilder().mergeFrom(other.disableTimeRange_).buildPartial() : other.disableTimeRange_;
            bits |= 0x10;
        }
        if (other.hasPushEnable()) {
            pushEnable_ = other.getPushEnable();
            bits |= 0x20;
        }
        if (other.hasDeviceToken()) {
            deviceToken_ = other.deviceToken_;
            bits |= 0x40;
        }
        if (other.hasLastMsgId()) {
            lastMsgId_ = other.getLastMsgId();
            bits |= 0x80;
        }
        if (other.hasThirdPartySdkVersion()) {
            thirdPartySdkVersion_ = other.thirdPartySdkVersion_;
            bits |= 0x100;
        }
        // Returns this so that merges and setters can be chained.
        return this;
    }

}
