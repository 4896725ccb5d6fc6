/*
 * Models the reply to a connection request: a result code plus ping interval, client time zone and
 * timestamp, each read from and written to the protobuf wire format. The stream constructor sets
 * one bitField0 bit per field it reads. The has-methods, isInitialized, writeTo and
 * getSerializedSize test those bits. The getters return whatever the field holds, which is the
 * initFields default when the field was absent. The client time zone is kept as bytes or a String,
 * and getClientTzBytes stores its UTF-8 encoding back into the field.
 */
package com.chat.message;

/**
 * Only result_code is required for isInitialized(). ping_interval, client_tz and timestamp may all be absent.
 */
public final class ConnectResponse extends com.a.a.g
        implements ConnectResponseOrBuilder {
    // Required .ResultCode result_code = 1 [default = SUCCESS];
    public static final int RESULT_CODE_FIELD_NUMBER = 1;
    // optional int32 ping_interval = 2 [default = 600];//心跳间隔
    public static final int PING_INTERVAL_FIELD_NUMBER = 2;
    // optional string client_tz = 3;//客户端时区
    public static final int CLIENT_TZ_FIELD_NUMBER = 3;
    // optional int32 timestamp = 4;
    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    public static com.a.a.w<ConnectResponse> PARSER = new ConnectResponseParser();
    private static final long serialVersionUID = 0L;
    private static final com.chat.message.ConnectResponse defaultInstance;

    static {
        // initFields gives the default instance SUCCESS, 600, "" and 0. Its bitField0 stays 0, so
        // hasResultCode() and isInitialized() return false for it.
        defaultInstance = new com.chat.message.ConnectResponse(true);
        defaultInstance.initFields();
    }

    private byte memoizedIsInitialized = -1;
    /**
     * Presence bits: 0x1 result_code, 0x2 ping_interval, 0x4 client_tz and 0x8 timestamp. A reply
     * carrying only result_code and timestamp ends with 0x1 | 0x8 = 0x9.
     */
    private int bitField0;
    private int memoizedSerializedSize = -1;
    private ConnectResponse(boolean noInit) {
    }

    ConnectResponse(com.a.a.h input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        try {
            boolean done = false;
            while (!done) {
                try {
                    int tag = input.readTag();
                    // Tag 8 is field 1 and tag 16 is field 2, both varints. Tag 26 is field 3,
                    // length-delimited (3 << 3 | 2). Tag 32 is field 4, a varint (4 << 3 | 0).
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
                            int rawValue = input.readEnum();
                            // A number that ResultCode.forNumber does not recognise is dropped.
                            // The bit stays unset and resultCode keeps its earlier value, so isInitialized()
                            // returns false unless a known code was also read.
                            com.chat.message.ResultCode value = ResultCode.forNumber(rawValue);
                            if (value != null) {
                                bitField0 |= 0x00000001;
                                resultCode = value;
                            }
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            pingInterval = input.readInt32();
                            break;
                        }
                        case 26: {
                            bitField0 |= 0x00000004;
                            // The time zone is kept as the raw bytes read. getClientTzBytes
                            // returns them unchanged.
                            clientTz = input.readBytes();
                            break;
                        }
                        case 32: {
                            bitField0 |= 0x00000008;
                            // The timestamp is read as unsigned, which matches writeUInt32 in
                            // writeTo and computeUInt32Size in getSerializedSize.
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

    // Required .ResultCode result_code = 1 [default = SUCCESS];
    private com.chat.message.ResultCode resultCode;
    // optional int32 ping_interval = 2 [default = 600];//心跳间隔
    private int pingInterval;
    // optional string client_tz = 3;//客户端时区
    private Object clientTz;

    public boolean hasResultCode() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    /**
     * Returns SUCCESS when no known code was read, because initFields sets that value. Only
     * hasResultCode() tells a received SUCCESS apart from an absent field.
     */
    public com.chat.message.ResultCode getResultCode() {
        return resultCode;
    }

    public boolean hasPingInterval() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    /**
     * Returns 600 when ping_interval was absent, the value initFields sets. hasPingInterval()
     * reports whether it was actually read.
     */
    public int getPingInterval() {
        return pingInterval;
    }

    // optional int32 timestamp = 4;
    private int timestamp;

    public com.google.protobuf.ByteString getClientTzBytes() {
        Object ref = clientTz;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            // The encoded form is cached back into clientTz, so after getSerializedSize() or writeTo() runs the field
            // holds bytes.
            clientTz = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    private void initFields() {
        // These starting values match the [default] markers in the field comments: SUCCESS for
        // result_code and 600 for ping_interval.
        resultCode = ResultCode.SUCCESS;
        pingInterval = 600;
        clientTz = "";
        timestamp = 0;
    }

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasResultCode()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // The result is discarded. The call fills memoizedSerializedSize and converts a String
        // clientTz to bytes before writing starts.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // The enum is written by its number, the same value getSerializedSize sizes.
            output.writeEnum(1, resultCode.getNumber());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, pingInterval);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            // Going through getClientTzBytes means a String value is encoded once, and the same
            // bytes serve both sizing and writing.
            output.writeBytes(3, getClientTzBytes());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeUInt32(4, timestamp);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            // Sized from the same getNumber value that writeTo() writes, so the two agree.
            size += com.a.a.e
                    .computeEnumSize(1, resultCode.getNumber());
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeInt32Size(2, pingInterval);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += com.a.a.e
                    .computeBytesSize(3, getClientTzBytes());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += com.a.a.e
                    .computeUInt32Size(4, timestamp);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    protected java.lang.Object writeReplace() {
        return super.writeReplace();
    }

    public static com.chat.message.ConnectResponse parseFrom(
            byte[] data)
            throws com.a.a.i {
        // Delegates to PARSER, a ConnectResponseParser instance.
        return PARSER.parseFrom(data);
    }
}
