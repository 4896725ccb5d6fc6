/*
 * Holds a query with two byte-string fields, an int32 type, a repeated string list, an int32 app
 * id and an optional nested TimeRange, and converts it to and from the protobuf wire format. As
 * the stream constructor reads each singular field, it sets a bit for that field in bitField0. The
 * has* methods, isInitialized, writeTo and getSerializedSize all consult those bits, so a field
 * whose bit is clear is neither checked nor written. isInitialized requires fields 1, 2, 3 and 5,
 * and both it and getSerializedSize cache their result after the first call.
 */
package com.chat.message;

import java.io.IOException;
import java.util.List;

public final class MessageQuery extends com.a.a.g
        implements ChatMessageOrBuilder {
    MessageQuery(com.a.a.h input,
                         com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                // Tags are the field number times 8 plus the wire type. 10, 18 and 34 are fields
                // 1, 2 and 4 length-delimited, 24 and 40 are fields 3 and 5 as varints, and 50 is
                // field 6 as a nested message.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Although it is listed first, default matches only tags that no other case
                    // names; parsing stops when parseUnknownField returns false.
                    default:
                    {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // Presence bits follow the singular fields in order: deviceId 0x1, uid
                        // 0x2, msgType 0x4, appId 0x8, timeRange 0x10. A repeated occurrence of a
                        // scalar field overwrites the value, so the last one read wins.
                        bitField0 |= 0x00000001;
                        deviceId = input.readBytes();
                        break;
                    }
                    case 18: {
                        bitField0 |= 0x00000002;
                        uid = input.readBytes();
                        break;
                    }
                    case 24: {
                        bitField0 |= 0x00000004;
                        msgType = input.readInt32();
                        break;
                    }
                    case 34: {
                        // mutable_bitField0_ is a separate local, so its bit 0x8 marks msgList as
                        // allocated and does not clash with appId's 0x8 in bitField0. Each tag 34
                        // appends one element.
                        if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                            msgList = new com.google.protobuf.LazyStringArrayList();
                            mutable_bitField0_ |= 0x00000008;
                        }
                        // Elements are stored as raw bytes, and LazyStringArrayList converts one
                        // to a String only when it is asked for that form.
                        msgList.add(input.readBytes());
                        break;
                    }
                    case 40: {
                        bitField0 |= 0x00000008;
                        appId = input.readInt32();
                        break;
                    }
                    case 50: {
                        // merge into a value already read for this field
                        TimeRangeBuilder subBuilder = null;
                        // Bit 0x10 is tested before it is set below, so the first field 6 takes
                        // the plain read and only a later occurrence goes through the builder
                        // merge.
                        if (((bitField0 & 0x00000010) == 0x00000010)) {
                            subBuilder = timeRange.toBuilder();
                        }
                        timeRange = input.readMessage(TimeRange.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(timeRange);
                            timeRange = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000010;
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new com.a.a.i(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even when parsing fails; it wraps msgList read-only only if the list was
            // allocated here and leaves the shared EMPTY list as it is.
            if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
                msgList = new com.google.protobuf.UnmodifiableLazyStringList(msgList);
            }
            makeExtensionsImmutable();
        }
    }

    public static com.a.a.w<MessageQuery> PARSER =
            new MessageQueryParser();

    /**
     * The stream constructor sets these bits as it reads fields; a clear bit means the field is
     * absent even though its value field holds a default.
     */
    int bitField0;
    public static final int DEVICE_ID_FIELD_NUMBER = 1;
    Object deviceId;
    public boolean hasDeviceId() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }
    /**
     * A String is converted once and the result stored back, so later calls and getSerializedSize() reuse it. Any
     * other object is cast, so deviceId must hold only a String or a com.a.a.d.
     */
    public com.google.protobuf.ByteString getDeviceId() {
        Object ref = deviceId;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            deviceId = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int UID_FIELD_NUMBER = 2;
    Object uid;
    public boolean hasUid() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }
    /**
     * Same conversion as getDeviceId: a String is encoded as UTF-8 once and the resulting
     * ByteString is stored back into uid.
     */
    public com.google.protobuf.ByteString getUid() {
        Object ref = uid;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            uid = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    public static final int MSG_TYPE_FIELD_NUMBER = 3;
    int msgType;
    public boolean hasMsgType() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }
    public int getMsgType() {
        return msgType;
    }

    public static final int MSG_LIST_FIELD_NUMBER = 4;
    com.google.protobuf.LazyStringList msgList;
    /**
     * Returns the field itself, so callers see the same list that writeTo(output) writes.
     */
    public List<String> getMsgListList() {
        return msgList;
    }

    public static final int APP_ID_FIELD_NUMBER = 5;
    int appId;
    public boolean hasAppId() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }
    public int getAppId() {
        return appId;
    }

    public static final int TIME_RANGE_FIELD_NUMBER = 6;
    TimeRange timeRange;
    public boolean hasTimeRange() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }
    /**
     * Returns the default TimeRange from initFields when field 6 was never read; hasTimeRange
     * tells the two cases apart.
     */
    public TimeRange getTimeRange() {
        return timeRange;
    }

    /**
     * The getters return these defaults while the matching bit in bitField0 is clear.
     */
    private void initFields() {
        deviceId = "";
        uid = "";
        msgType = 0;
        msgList = com.google.protobuf.LazyStringArrayList.EMPTY;
        appId = 0;
        timeRange = TimeRange.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Required fields are checked in order, and the first missing one fixes the answer at
        // false. Example: a message with fields 1, 2 and 5 but no field 3 fails at hasMsgType and
        // caches 0.
        if (!hasDeviceId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasUid()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasMsgType()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasAppId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // timeRange is optional, but when present it must itself pass isInitialized().
        if (hasTimeRange()) {
            if (!getTimeRange().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws IOException {
        // Called only to fill the size cache; the result is dropped.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // getDeviceId may replace a String in deviceId with its ByteString, so writing can
            // change how that field is held but not its content.
            output.writeBytes(1, getDeviceId());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getUid());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, msgType);
        }
        // msgList has no presence bit. Each element is written as its own field 4 entry, and an
        // empty list writes nothing; getByteString yields the element's bytes whether it is held
        // as a String or as bytes.
        for (int i = 0; i < msgList.size(); i++) {
            output.writeBytes(4, msgList.getByteString(i));
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeInt32(5, appId);
        }
        // Fields go out in field-number order, 1 through 6.
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeMessage(6, timeRange);
        }
    }

    private int memoizedSerializedSize = -1;
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Computed on the first call and never cleared, so the cached size reflects the fields as
        // they were at that moment.
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeBytesSize(1, getDeviceId());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeBytesSize(2, getUid());
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.a.a.e
                    .computeInt32Size(3, msgType);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < msgList.size(); i++) {
                dataSize += com.a.a.e
                        .computeBytesSizeNoTag(msgList.getByteString(i));
            }
            size += dataSize;
            // Adds one tag byte per element because field 4 fits a one-byte tag;
            // computeBytesSizeNoTag already counts each length prefix. Example: elements "ab" and
            // "xyz" give (1+2) + (1+3) = 7 data bytes plus 2 tag bytes, 9 in all.
            size += 1 * getMsgListList().size();
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += com.a.a.e
                    .computeInt32Size(5, appId);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            // computeMessageSize counts the tag and the length prefix as well as timeRange's own
            // size.
            size += com.a.a.e
                    .computeMessageSize(6, timeRange);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    private static final long serialVersionUID = 0L;

    private static final MessageQuery DEFAULT_INSTANCE;
    static {
        // The noInit constructor assigns nothing, so initFields must follow to replace the null
        // fields with defaults; bitField0 stays 0, so no has* method returns true.
        DEFAULT_INSTANCE = new MessageQuery(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static MessageQuery getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private MessageQuery(boolean noInit) { }

    /**
     * Does not run initFields or set any bits in bitField0.
     */
    MessageQuery(com.a.a.k builder) {
        super(builder);
    }

    public static MessageQueryBuilder newBuilder() {
        return MessageQueryBuilder.create();
    }
}
