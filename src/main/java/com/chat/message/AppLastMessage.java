/*
 * Holds one app's ID together with the ID of its latest message, read from and written to the
 * protobuf wire format. The stream constructor reads tags until it meets tag 0 or
 * parseUnknownField returns false. For each field it reads, it sets a bit in bitField0. hasAppId,
 * hasLastMsgId, isInitialized, writeTo and getSerializedSize all test those bits, so a field that
 * was not read is reported absent and is not written. isInitialized and getSerializedSize each
 * store their first answer in a memo field that starts at -1.
 */
package com.chat.message;

/**
 * <pre>
 *每个app最新消息
 * </pre>
 */
public final class AppLastMessage extends com.a.a.g
        implements AppLastMessageOrignalOrBuilder {

    public static com.a.a.w<AppLastMessage> PARSER = new AppLastMessageParser();

    // Required int32 appId = 1;
    public static final int APP_ID_FIELD_NUMBER = 1;
    int appId;
    // Required int64 lastMsgId = 2;//应用最新消息ID
    public static final int LAST_MSG_ID_FIELD_NUMBER = 2;
    long lastMsgId;
    private static final long serialVersionUID = 0L;
    private static final com.chat.message.AppLastMessage defaultInstance;

    static {
        // The shared default instance comes from the constructor that sets nothing, and initFields
        // then zeroes both values. Its bitField0 stays 0, so both has-methods and isInitialized()
        // return false for it.
        defaultInstance = new com.chat.message.AppLastMessage(true);
        defaultInstance.initFields();
    }

    /**
     * -1 means isInitialized() has not run yet. 0 and 1 cache its false and true result.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Presence bits: 0x1 marks appId and 0x2 marks lastMsgId. After both fields are read it holds
     * 0x3.
     */
    int bitField0;
    /**
     * Holds -1 until getSerializedSize() first runs. After that the stored total is returned
     * without adding up the fields again.
     */
    private int memoizedSerializedSize = -1;
    /**
     * The constructor itself assigns no field of this class.
     */
    AppLastMessage(com.a.a.k builder) {
        super(builder);
    }

    private AppLastMessage(boolean noInit) {
    }

    public static com.chat.message.AppLastMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static AppLastMessageBuilder newBuilder() {
        return AppLastMessageBuilder.create();
    }

    @java.lang.Override
    protected java.lang.Object writeReplace() {
        return super.writeReplace();
    }

    AppLastMessage(com.a.a.h input,
                           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        // Both values are zeroed first. A field absent from the input then reads as 0 through its
        // getter, while its has-method still returns false.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                try {
                    int tag = input.readTag();
                    // Case labels follow the protobuf tag rule, field number << 3 | wire type. Tag
                    // 8 is field 1 as a varint (1 << 3 | 0), and 16 is field 2 as a varint (2 << 3
                    // | 0). The default label sits before them, but Java matches cases by value,
                    // so its position changes nothing.
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        default: {
                            // A false return from parseUnknownField() for any other tag also stops parsing.
                            if (!parseUnknownField(input, extensionRegistry,
                                    tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0 |= 0x00000001;
                            appId = input.readInt32();
                            break;
                        }
                        case 16: {
                            bitField0 |= 0x00000002;
                            lastMsgId = input.readInt64();
                            break;
                        }
                    }
                } catch (com.a.a.i e) {
                    // On both failure paths, setUnfinishedMessage attaches this partly filled
                    // object before the exception leaves the constructor.
                    throw e.setUnfinishedMessage(this);
                } catch (java.io.IOException e) {
                    throw new com.a.a.i(
                            e.getMessage()).setUnfinishedMessage(this);
                }
            }
        } finally {
            // This sits in finally, so it runs whether the loop ends normally or by an exception.
            makeExtensionsImmutable();
        }
    }

    public boolean hasAppId() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public int getAppId() {
        return appId;
    }

    public boolean hasLastMsgId() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    private void initFields() {
        appId = 0;
        lastMsgId = 0L;
    }

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasAppId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasLastMsgId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // The result is discarded. The call only makes sure memoizedSerializedSize is filled
        // before any field is written.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, appId);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, lastMsgId);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeInt32Size(1, appId);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeInt64Size(2, lastMsgId);
        }
        memoizedSerializedSize = size;
        return size;
    }
}
