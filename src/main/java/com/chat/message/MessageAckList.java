/*
 * Holds a list of message receipts: zero or more MessageResult entries under field 1, read from
 * and written to the protobuf wire format. While parsing, each tag-10 entry is read with
 * MessageResult.PARSER and appended to a new ArrayList, which is wrapped read-only when parsing
 * ends. With no entries, acks stays the shared empty list. isInitialized requires every entry to
 * pass its own isInitialized, and writeTo and getSerializedSize go through the entries in list
 * order.
 */
package com.chat.message;

/**
 * <pre>
 *消息回执
 * </pre>
 */
public final class MessageAckList extends com.a.a.g
        implements MessageAckListOrBuilder {

    // Repeated .MessageResult acks = 1;//回执
    public static final int ACKS_FIELD_NUMBER = 1;
    public static com.a.a.w<MessageAckList> PARSER = new MessageAckListParser();
    private static final long serialVersionUID = 0L;
    private static final MessageAckList defaultInstance;

    static {
        defaultInstance = new MessageAckList(true);
        // initFields gives the default instance an empty list, so for it getAcksCount() is 0 and
        // isInitialized() is true.
        defaultInstance.initFields();
    }

    /**
     * <code>repeated .MessageResult acks = 1;</code>
     */
    java.util.List<com.chat.message.MessageResult> acks;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * The constructor itself assigns no field of this class.
     */
    MessageAckList(com.a.a.k builder) {
        super(builder);
    }

    private MessageAckList(boolean noInit) {
    }

    public static MessageAckList getDefaultInstance() {
        return defaultInstance;
    }

    public static MessageAckListBuilder newBuilder() {
        return MessageAckListBuilder.create();
    }

    @java.lang.Override
    protected java.lang.Object writeReplace() {
        return super.writeReplace();
    }

    MessageAckList(com.a.a.h input,
                           com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
        // Local to this constructor: bit 0x1 records that acks has been replaced by a fresh
        // ArrayList. This is needed because initFields leaves acks as Collections.emptyList(),
        // which rejects add.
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
                        // Tag 10 is field 1, length-delimited (1 << 3 | 2). Each occurrence
                        // appends, so three entries on the wire give a list of three in wire
                        // order.
                        case 10: {
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                                acks = new java.util.ArrayList<com.chat.message.MessageResult>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            acks.add(input.readMessage(com.chat.message.MessageResult.PARSER, extensionRegistry));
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
            // This sits in finally, so even the partial message attached to a parse exception
            // exposes a read-only list. When no entry was read, acks is already the immutable
            // empty list.
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
                acks = java.util.Collections.unmodifiableList(acks);
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * <code>repeated .MessageResult acks = 1;</code>
     */
    public int getAcksCount() {
        return acks.size();
    }

    public com.chat.message.MessageResult getAcks(int index) {
        // An index outside 0 to getAcksCount() - 1 throws IndexOutOfBoundsException from List.get.
        return acks.get(index);
    }

    private void initFields() {
        acks = java.util.Collections.emptyList();
    }

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // An empty list passes. Otherwise the first entry that fails stops the loop and caches
        // false.
        for (int i = 0; i < getAcksCount(); i++) {
            if (!getAcks(i).isInitialized()) {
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
        // before the entries are written.
        getSerializedSize();
        for (int i = 0; i < acks.size(); i++) {
            // Each entry is written as its own field-1 record, so an empty list writes nothing and
            // getSerializedSize returns 0.
            output.writeMessage(1, acks.get(i));
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < acks.size(); i++) {
            size += com.a.a.e
                    .computeMessageSize(1, acks.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }
}
