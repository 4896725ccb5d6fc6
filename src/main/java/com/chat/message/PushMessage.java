/*
 * Holds one pushed message: a required ID and body text, plus an app ID, a display time range and
 * a timestamp, each read from and written to the protobuf wire format. The stream constructor sets
 * a bitField0 bit for each field it reads. If display_time_range appears more than once, each
 * later value is merged into the earlier one. Getters return initFields defaults for absent
 * fields, and the has-methods tell the two cases apart. The body is stored as raw bytes after
 * parsing; getMessageBody and getMessageBodyBytes convert it and may store the converted form
 * back. writeTo calls getSerializedSize first and then writes the present fields in field-number
 * order.
 */
package com.chat.message;

/**
 * For isInitialized(), msg_id and msg_body must be present. display_time_range, when present, must also pass
 * its own isInitialized().
 */
public final class PushMessage extends com.a.a.g
        implements ProtocolOrBuilder {
    // Required int64 msg_id = 1;//消息ID
    public static final int MESSAGE_ID_FIELD_NUMBER = 1;
    // Required string msg_body = 2;//内容
    public static final int MESSAGE_BODY_FIELD_NUMBER = 2;
    // optional int32 app_id = 3;//应用ID
    public static final int APP_ID_FIELD_NUMBER = 3;
    // optional .com.chat.message.TimeRange display_time_range = 4;//展示时间
    public static final int DISPLAY_TIME_RANGE_FIELD_NUMBER = 4;
    // optional int32 timestamp = 5;
    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    public static com.a.a.w<PushMessage> PARSER = new NoticeParser();
    private static final long serialVersionUID = 0L;
    private static final com.chat.message.PushMessage defaultInstance;

    static {
        // initFields gives the default instance 0, "", 0, the TimeRange default instance and 0.
        // Its bitField0 stays 0, so isInitialized() returns false for it.
        defaultInstance = new com.chat.message.PushMessage(true);
        defaultInstance.initFields();
    }

    private byte memoizedIsInitialized = -1;
    /**
     * Presence bits: 0x1 msg_id, 0x2 msg_body, 0x4 app_id, 0x8 display_time_range and 0x10
     * timestamp. A message with ID, body and time range ends with 0x1 | 0x2 | 0x8 = 0xB.
     */
    private int bitField0;
    private int memoizedSerializedSize = -1;
    private PushMessage(boolean noInit) {
    }

    PushMessage(com.a.a.h input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        try {
            boolean done = false;
            while (!done) {
                try {
                    int tag = input.readTag();
                    // Tags follow field number << 3 | wire type. 8 is field 1 as a varint and 18
                    // is field 2, length-delimited. 24 is field 3 as a varint (3 << 3 | 0). 34 is
                    // field 4, length-delimited (4 << 3 | 2). 40 is field 5 as a varint (5 << 3 |
                    // 0).
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            if (!parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0 |= 0x00000001;
                            messageId = input.readInt64();
                            break;
                        }
                        case 18: {
                            bitField0 |= 0x00000002;
                            // The body is stored undecoded, and UTF-8 decoding is left to
                            // getMessageBody.
                            messageBody = input.readBytes();
                            break;
                        }
                        case 24: {
                            bitField0 |= 0x00000004;
                            appId = input.readInt32();
                            break;
                        }
                        case 34: {
                            com.chat.message.TimeRangeBuilder subBuilder =
                                    null;
                            // If display_time_range was already read, the earlier value is turned
                            // into a builder and the new one is passed to its mergeFrom.
                            // buildPartial's result then becomes displayTimeRange, so repeats
                            // combine instead of the last one simply replacing the rest.
                            if (((bitField0 & 0x00000008)
                                    == 0x00000008)) {
                                subBuilder = displayTimeRange.toBuilder();
                            }
                            displayTimeRange = input.readMessage(com.chat.message.TimeRange.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(displayTimeRange);
                                displayTimeRange = subBuilder.buildPartial();
                            }
                            // The bit is set only after the read, so the check above sees only
                            // earlier occurrences of field 4.
                            bitField0 |= 0x00000008;
                            break;
                        }
                        case 40: {
                            bitField0 |= 0x00000010;
                            // The timestamp is read as unsigned, matching writeUInt32 and
                            // computeUInt32Size below.
                            timestamp = input.readUInt32();
                            break;
                        }
                    }
                } catch (com.a.a.i e) {
                    throw e.setUnfinishedMessage(this);
                } catch (java.io.IOException e) {
                    throw new com.a.a.i(
                            e.getMessage()).setUnfinishedMessage(this);
                }
            }
        } finally {
            makeExtensionsImmutable();
        }
    }

    // Required int64 msg_id = 1;//消息ID
    private long messageId;
    /**
     * Holds either a String or a ByteString. initFields stores "", case 18 stores the bytes read,
     * and the two body getters may replace the value with the form they convert to.
     */
    private Object messageBody;
    // optional int32 app_id = 3;//应用ID
    private int appId;
    // optional .com.chat.message.TimeRange display_time_range = 4;//展示时间
    private com.chat.message.TimeRange displayTimeRange;
    // optional int32 timestamp = 5;
    private int timestamp;

    public boolean hasMessageId() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public long getMessageId() {
        return messageId;
    }

    public boolean hasMessageBody() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public String getMessageBody() {
        Object ref = messageBody;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            // The decoded string replaces the stored bytes only when bs.isValidUtf8() is true. Otherwise
            // each later call decodes again.
            if (bs.isValidUtf8()) {
                messageBody = s;
            }
            return s;
        }
    }

    public com.google.protobuf.ByteString getMessageBodyBytes() {
        Object ref = messageBody;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            // The encoded form is cached back into the field. After getSerializedSize() or writeTo() runs, messageBody
            // holds bytes even if it started as a String.
            messageBody = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public int getAppId() {
        // Returns 0 when app_id was not read, the value initFields sets.
        return appId;
    }

    public boolean hasDisplayTimeRange() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    public com.chat.message.TimeRange getDisplayTimeRange() {
        // When the field was not read, this returns the TimeRange default instance set by
        // initFields, not null.
        return displayTimeRange;
    }

    private void initFields() {
        messageId = 0L;
        messageBody = "";
        appId = 0;
        displayTimeRange = com.chat.message.TimeRange.getDefaultInstance();
        timestamp = 0;
    }

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasMessageId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMessageBody()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // Only a time range that was actually read is checked. The default instance from
        // initFields cannot make this method return false.
        if (hasDisplayTimeRange()) {
            if (!getDisplayTimeRange().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // The result is discarded. The call fills memoizedSerializedSize and turns a String body
        // into bytes, which the write below reuses.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt64(1, messageId);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            // Going through getMessageBodyBytes means a String body is encoded once and the same
            // bytes serve both sizing and writing.
            output.writeBytes(2, getMessageBodyBytes());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, appId);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeMessage(4, displayTimeRange);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            // Timestamp is written and sized as a uint32, not as the int32 used for app_id,
            // though both are int32 in the schema comments.
            output.writeUInt32(5, timestamp);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeInt64Size(1, messageId);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeBytesSize(2, getMessageBodyBytes());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.a.a.e
                    .computeInt32Size(3, appId);
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += com.a.a.e
                    .computeMessageSize(4, displayTimeRange);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += com.a.a.e
                    .computeUInt32Size(5, timestamp);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    protected java.lang.Object writeReplace() {
        return super.writeReplace();
    }

    public static com.chat.message.PushMessage parseFrom(
            byte[] data)
            throws com.a.a.i {
        // Delegates to PARSER, a NoticeParser instance.
        return PARSER.parseFrom(data);
    }
}
