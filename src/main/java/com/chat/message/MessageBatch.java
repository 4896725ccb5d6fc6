/*
 * Holds a batch of PushMessage entries plus a timestamp, read from and written to the protobuf
 * wire format. Parsing appends each tag-10 entry, read with PushMessage.PARSER, to a fresh
 * ArrayList that is made read-only when parsing ends. A tag-16 value goes into timestamp, with bit
 * 0x1 set in bitField0. isInitialized checks each entry. writeTo and getSerializedSize handle the
 * entries in list order, followed by the timestamp when its bit is set.
 */
package com.chat.message;

/**
 * <pre>
 *推送消息框
 * </pre>
 */
public final class MessageBatch extends com.a.a.g
        implements HeaderOrBuilder {

    // Repeated .PushMessage msgs = 1;//消息框
    public static final int MSGS_FIELD_NUMBER = 1;
    // optional int32 timestamp = 2;//时间戳
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    public static com.a.a.w<MessageBatch> PARSER = new DeviceRecordParser();
    private static final long serialVersionUID = 0L;
    private static final MessageBatch defaultInstance;

    static {
        defaultInstance = new MessageBatch(true);
        // initFields gives the default instance an empty list and a timestamp of 0, and
        // isInitialized() is true for it.
        defaultInstance.initFields();
    }

    /**
     * <code>repeated .PushMessage msgs = 1;</code>
     */
    private java.util.List<com.chat.message.PushMessage> msgs;
    private byte memoizedIsInitialized = -1;
    /**
     * Only timestamp has a presence bit (0x1). The list has none, and its size is what counts.
     */
    private int bitField0;
    private int memoizedSerializedSize = -1;

    private MessageBatch(boolean noInit) {
    }

    MessageBatch(com.a.a.h input,
                 com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        // Local flag: bit 0x1 is set once msgs has been replaced by a fresh ArrayList, because the
        // Collections.emptyList() from initFields rejects add.
        int mutable_bitField0_ = 0;
        try {
            boolean done = false;
            while (!done) {
                try {
                    int tag = input.readTag();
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
                        // Tag 10 is field 1, length-delimited (1 << 3 | 2). Every occurrence
                        // appends, so the list keeps wire order.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                msgs = new java.util.ArrayList<com.chat.message.PushMessage>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            msgs.add(input.readMessage(com.chat.message.PushMessage.PARSER, extensionRegistry));
                            break;
                        }
                        // Tag 16 is field 2, a varint (2 << 3 | 0). It is read as unsigned, which
                        // matches writeUInt32 and computeUInt32Size below.
                        case 16: {
                            bitField0 |= 0x00000001;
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
            // This sits in finally, so a partial message attached to a parse exception also
            // carries a read-only list. With no entries read, msgs is still the immutable empty
            // list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                msgs = java.util.Collections.unmodifiableList(msgs);
            }
            makeExtensionsImmutable();
        }
    }

    // optional int32 timestamp = 2;//时间戳
    private int timestamp;

    /**
     * <code>repeated .PushMessage msgs = 1;</code>
     */
    public java.util.List<com.chat.message.PushMessage> getMsgsList() {
        // Returns the stored list, not a copy. After parsing it is either the unmodifiable wrapper
        // or the shared empty list, so add on it throws UnsupportedOperationException.
        return msgs;
    }

    public int getMsgsCount() {
        return msgs.size();
    }

    public com.chat.message.PushMessage getMsgs(int index) {
        return msgs.get(index);
    }

    private void initFields() {
        msgs = java.util.Collections.emptyList();
        timestamp = 0;
    }

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // An empty batch passes. Otherwise the first entry that fails its own isInitialized caches
        // false.
        for (int i = 0; i < getMsgsCount(); i++) {
            if (!getMsgs(i).isInitialized()) {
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
        // The result is discarded. The call only makes sure memoizedSerializedSize is filled
        // before writing.
        getSerializedSize();
        for (int i = 0; i < msgs.size(); i++) {
            output.writeMessage(1, msgs.get(i));
        }
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeUInt32(2, timestamp);
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < msgs.size(); i++) {
            size += com.a.a.e
                    .computeMessageSize(1, msgs.get(i));
        }
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeUInt32Size(2, timestamp);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    protected java.lang.Object writeReplace() {
        return super.writeReplace();
    }

    public static MessageBatch parseFrom(
            byte[] data)
            throws com.a.a.i {
        // Delegates to PARSER, a DeviceRecordParser instance.
        return PARSER.parseFrom(data);
    }
}
