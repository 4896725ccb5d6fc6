/*
 * Holds one device's push settings as a protobuf-style message with nine fields, each with a
 * presence bit in bitField0_ and a has/get pair. The parsing constructor fills fields and bits
 * from tagged input. isInitialized() checks appId and any nested TimeRange, and
 * getSerializedSize() and writeTo() handle only fields whose bits are set, in field-number order.
 * String fields start as Java Strings and are swapped for UTF-8 ByteStrings the first time they
 * are read. Builders come from DeviceConfigBuilder through newBuilder() and toBuilder().
 */
package com.chat.message;

/**
 * Settings message. Only appId is required, and disableTimeRange must pass its own isInitialized() when
 * present. Presence bits run from 0x1 for appId to 0x100 for thirdPartySdkVersion, one per field
 * in field-number order.
 */
public final class PushSettings extends com.a.a.g
        implements ResultOrBuilder {
    PushSettings(com.a.a.k builder) {
        super(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE. It leaves bitField0_ at 0, so the shared default reports no
     * field as present.
     */
    private PushSettings(boolean noInit) {
    }

    private static final PushSettings DEFAULT_INSTANCE;

    static {
        // initFields() must run after construction so the Object fields hold "" rather than null
        // and disableTimeRange_ holds TimeRange's default. This keeps the getters on the default
        // instance from returning null.
        DEFAULT_INSTANCE = new PushSettings(true);
        DEFAULT_INSTANCE.initFields();
    }


    public static final int APP_ID_FIELD_NUMBER = 1;
    /**
     * Bit 1<<(n-1) marks field n as present. For example, 0x21 means appId (0x1) and pushEnable
     * (0x20) were set.
     */
    int bitField0_;
    int appId_;

    public boolean hasAppId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public int getAppId() {
        return appId_;
    }

    public static final int CHANNEL_ID_FIELD_NUMBER = 2;
    /**
     * Holds a String until getChannelId() first runs, then the converted ByteString. A parsed
     * message stores a ByteString here directly.
     */
    Object channelId_;

    public boolean hasChannelId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * A String value is converted with copyFromUtf8 and the ByteString is written back into
     * channelId_, so later calls and writeTo() skip the conversion.
     */
    public com.google.protobuf.ByteString getChannelId() {
        Object ref = channelId_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            channelId_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int BAIDU_UID_FIELD_NUMBER = 3;
    Object baiduUid_;

    public boolean hasBaiduUid() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    /**
     * Uses the same String-to-ByteString caching as getChannelId(). So do the app version, device
     * token and SDK version getters.
     */
    public com.google.protobuf.ByteString getBaiduUid() {
        Object ref = baiduUid_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            baiduUid_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int APP_VERSION_FIELD_NUMBER = 4;
    Object appVersion_;

    public boolean hasAppVersion() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public com.google.protobuf.ByteString getAppVersion() {
        Object ref = appVersion_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            appVersion_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int DISABLE_TIME_RANGE_FIELD_NUMBER = 5;
    /**
     * initFields() sets this to TimeRange's default instance, so getDisableTimeRange() returns
     * that default rather than null when bit 0x10 is clear.
     */
    TimeRange disableTimeRange_;

    public boolean hasDisableTimeRange() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public TimeRange getDisableTimeRange() {
        return disableTimeRange_;
    }

    public static final int PUSH_ENABLE_FIELD_NUMBER = 6;
    boolean pushEnable_;

    public boolean hasPushEnable() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public boolean getPushEnable() {
        return pushEnable_;
    }

    public static final int DEVICE_TOKEN_FIELD_NUMBER = 7;
    Object deviceToken_;

    public boolean hasDeviceToken() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public com.google.protobuf.ByteString getDeviceToken() {
        Object ref = deviceToken_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            deviceToken_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int LAST_MSG_ID_FIELD_NUMBER = 8;
    long lastMsgId_;

    public boolean hasLastMsgId() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public long getLastMsgId() {
        return lastMsgId_;
    }

    public static final int THIRD_PARTY_SDK_VERSION_FIELD_NUMBER = 9;
    Object thirdPartySdkVersion_;

    public boolean hasThirdPartySdkVersion() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    public com.google.protobuf.ByteString getThirdPartySdkVersion() {
        Object ref = thirdPartySdkVersion_;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            thirdPartySdkVersion_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    /**
     * Gives each field its default without touching bitField0_. Defaults therefore never count as
     * present and are neither written nor sized.
     */
    private void initFields() {
        appId_ = 0;
        channelId_ = "";
        baiduUid_ = "";
        appVersion_ = "";
        disableTimeRange_ = TimeRange.getDefaultInstance();
        pushEnable_ = false;
        deviceToken_ = "";
        lastMsgId_ = 0L;
        thirdPartySdkVersion_ = "";
    }

    /**
     * -1 means not yet computed, 0 means false and 1 means true. Nothing in the class resets it,
     * so the cached answer assumes the fields stay as they were at the first call.
     */
    private byte memoizedIsInitialized = -1;

    // Required-field check; the result is cached.
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // appId is the only field whose absence alone fails the check. For example, bitField0_ =
        // 0x1 passes, while 0x1FE (every field but appId) fails.
        if (!hasAppId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // The range is checked only when present. TimeRange.isInitialized() requires both begin and end, so a
        // range missing either one fails this whole message.
        if (hasDisableTimeRange()) {
            if (!getDisableTimeRange().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // Runs only to fill memoizedSerializedSize before output starts. The returned size is
        // discarded.
        getSerializedSize();
        // Each field goes out under the same presence bit and field number as its
        // getSerializedSize() term and its parse case, so a written message reads back with the
        // same bits set.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, appId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // The getter is called instead of reading channelId_ directly, so a String default is
            // first turned into a ByteString.
            output.writeBytes(2, getChannelId());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, getBaiduUid());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getAppVersion());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            // The nested range is written under field 5 whether or not its begin and end are set.
            // Only isInitialized() checks them.
            output.writeMessage(5, disableTimeRange_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBool(6, pushEnable_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBytes(7, getDeviceToken());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeInt64(8, lastMsgId_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeBytes(9, getThirdPartySdkVersion());
        }
    }

    /**
     * Uses the -1 sentinel. Each field is counted under the same bit that writeTo() checks before
     * writing it.
     */
    private int memoizedSerializedSize = -1;

    // Serialized size in bytes, computed once and cached.
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each present field adds its own term. With no bits set the result stays 0, and 0 is
        // cached like any other size.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeInt32Size(1, appId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeBytesSize(2, getChannelId());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.a.a.e
                    .computeBytesSize(3, getBaiduUid());
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.a.a.e
                    .computeBytesSize(4, getAppVersion());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.a.a.e
                    .computeMessageSize(5, disableTimeRange_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.a.a.e
                    .computeBoolSize(6, pushEnable_);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += com.a.a.e
                    .computeBytesSize(7, getDeviceToken());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += com.a.a.e
                    .computeInt64Size(8, lastMsgId_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += com.a.a.e
                    .computeBytesSize(9, getThirdPartySdkVersion());
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0;

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }


    public static DeviceConfigBuilder newBuilder() {
        return DeviceConfigBuilder.create();
    }

    public static DeviceConfigBuilder newBuilder(PushSettings prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * toBuilder() creates a new builder through create() and merges this message into it.
     */
    public DeviceConfigBuilder toBuilder() {
        return newBuilder(this);
    }


    public static com.a.a.w<PushSettings> PARSER =
            new PushSettingsParser();

    PushSettings(com.a.a.h input,
                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        // initFields() runs first, so each field absent from the input keeps its default and its
        // presence bit stays 0.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                // A tag of 0 ends the loop. Other tags are field number << 3 | wire type, for
                // example 8 = 1<<3|0 for appId and 18 = 2<<3|2 for channelId.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags not listed below go to parseUnknownField(). When it returns false,
                        // the loop stops without reading further.
                        if (!parseUnknownField(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Each known case sets its bit and reads the value. A field that appears twice
                    // keeps its later value, except field 5, which is merged.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        appId_ = input.readInt32();
                        break;
                    }
                    case 18: {
                        bitField0_ |= 0x00000002;
                        channelId_ = input.readBytes();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 0x00000004;
                        baiduUid_ = input.readBytes();
                        break;
                    }
                    case 34: {
                        bitField0_ |= 0x00000008;
                        appVersion_ = input.readBytes();
                        break;
                    }
                    // Field 5, tag 42 = 5<<3|2. If a range was already read, its builder is taken
                    // before the new range replaces it. The new range is then merged into that
                    // builder and rebuilt with buildPartial(), so two occurrences combine. The bit
                    // is set only after the read because the check above must see whether an
                    // earlier range existed.
                    case 42: {
                        TimeRangeBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000010) == 0x00000010)) {
                            subBuilder = disableTimeRange_.toBuilder();
                        }
                        disableTimeRange_ = input.readMessage(TimeRange.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(disableTimeRange_);
                            disableTimeRange_ = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // Tags 48 = 6<<3|0 and 64 = 8<<3|0 carry varint values. Tags 58 = 7<<3|2 and
                    // 74 = 9<<3|2 are the length-delimited fields 7 and 9.
                    case 48: {
                        bitField0_ |= 0x00000020;
                        pushEnable_ = input.readBool();
                        break;
                    }
                    case 58: {
                        bitField0_ |= 0x00000040;
                        deviceToken_ = input.readBytes();
                        break;
                    }
                    case 64: {
                        bitField0_ |= 0x00000080;
                        lastMsgId_ = input.readInt64();
                        break;
                    }
                    case 74: {
                        bitField0_ |= 0x00000100;
                        thirdPartySdkVersion_ = input.readBytes();
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            // A parse failure is rethrown after this partly filled message is passed to
            // setUnfinishedMessage().
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Other I/O failures are rewrapped as com.a.a.i with the same message text, and they
            // get the same unfinished-message step.
            throw new com.a.a.i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs after the loop ends, both on success and on each failure path.
            makeExtensionsImmutable();
        }
    }


    /**
     * The shared instance from the static block has all fields at their defaults and no bits set,
     * so isInitialized() is false for it because appId is missing.
     */
    public static PushSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
