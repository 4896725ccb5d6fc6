/*
 * Stores a chat session record, which pairs a SessionInfo message with text content, read from and
 * written to the protobuf wire format. Parsing reads chatInfo through SessionInfo.PARSER and keeps
 * the content as raw bytes. getChatContent and getChatContentBytes convert between bytes and
 * String on demand and may store the converted form back into chatContent. bitField0 marks which
 * of the two fields were read, and isInitialized, writeTo and getSerializedSize act only on marked
 * fields. writeTo calls getSerializedSize first, which also leaves the content stored as bytes.
 */
package com.chat.message;

/**
 * <pre>
 *聊天会话记录
 * </pre>
 */
public final class ChatMessageRecord extends com.a.a.g
        implements PayloadOrBuilder {
    // Required .SessionInfo chat_info = 1;//会话信息
    public static final int CHAT_INFO_FIELD_NUMBER = 1;
    // Required string chat_content = 2;//消息内容
    public static final int CHAT_CONTENT_FIELD_NUMBER = 2;
    public static com.a.a.w<ChatMessageRecord> PARSER = new PushRecordParser();

    private static final long serialVersionUID = 0L;
    private static final ChatMessageRecord defaultInstance;

    static {
        // initFields gives the default instance the SessionInfo default instance and an empty
        // string, so its getters do not return null. Both of its has-methods still return false.
        defaultInstance = new ChatMessageRecord(true);
        defaultInstance.initFields();
    }

    // Required .SessionInfo chat_info = 1;//会话信息
    private com.chat.message.SessionInfo chatInfo;
    /**
     * Holds either a String or a ByteString. initFields stores "", case 18 stores the bytes as
     * read, and each content getter may replace the value with the form it converts to.
     */
    private Object chatContent;
    private byte memoizedIsInitialized = -1;
    /**
     * Presence bits: 0x1 marks chat_info and 0x2 marks chat_content.
     */
    private int bitField0;
    private int memoizedSerializedSize = -1;

    private ChatMessageRecord(boolean noInit) {
    }

    ChatMessageRecord(com.a.a.h input,
                      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        initFields();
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
                        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Tag
                        // 18 below is field 2 with the same wire type (2 << 3 | 2).
                        case 10: {
                            ChatInfoBuilder subBuilder =
                                    null;
                            // If chat_info was already read earlier in this stream, the earlier
                            // value is turned into a builder and the newly read message is passed
                            // to its mergeFrom. buildPartial's result then becomes chatInfo,
                            // rather than the new message simply replacing the old one.
                            if (((bitField0 & 0x00000001)
                                    == 0x00000001)) {
                                subBuilder = chatInfo.toBuilder();
                            }
                            chatInfo = input.readMessage(com.chat.message.SessionInfo.PARSER,
                                    extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(chatInfo);
                                chatInfo = subBuilder.buildPartial();
                            }
                            // The bit is set only after the read, so the check above sees only
                            // earlier occurrences of field 1.
                            bitField0 |= 0x00000001;
                            break;
                        }
                        case 18: {
                            bitField0 |= 0x00000002;
                            // The content is stored undecoded, and UTF-8 decoding is left to
                            // getChatContent.
                            chatContent = input.readBytes();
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

    public boolean hasChatInfo() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    public com.chat.message.SessionInfo getChatInfo() {
        return chatInfo;
    }

    public boolean hasChatContent() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    public String getChatContent() {
        Object ref = chatContent;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            // The decoded string replaces the stored bytes only when bs.isValidUtf8() is true. Otherwise
            // each later call decodes again.
            if (bs.isValidUtf8()) {
                chatContent = s;
            }
            return s;
        }
    }

    public com.google.protobuf.ByteString getChatContentBytes() {
        Object ref = chatContent;
        if (ref instanceof String) {
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8((String) ref);
            // The encoded form is cached back into the field, so after getSerializedSize() or writeTo() runs,
            // chatContent holds bytes.
            chatContent = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }

    private void initFields() {
        chatInfo = com.chat.message.SessionInfo.getDefaultInstance();
        chatContent = "";
    }

    @java.lang.Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasChatInfo()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasChatContent()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // The nested check runs only after both presence checks pass. For a record without
        // chat_info, the default SessionInfo from initFields is not examined.
        if (!getChatInfo().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @java.lang.Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // The result is discarded. The call fills memoizedSerializedSize and, through
        // getChatContentBytes, turns a String chatContent into bytes before writing.
        getSerializedSize();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, chatInfo);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            // Going through getChatContentBytes means a String value is encoded once and the bytes
            // are reused by later calls.
            output.writeBytes(2, getChatContentBytes());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeMessageSize(1, chatInfo);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeBytesSize(2, getChatContentBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @java.lang.Override
    protected java.lang.Object writeReplace() {
        return super.writeReplace();
    }

    public static ChatMessageRecord parseFrom(
            byte[] data)
            throws com.a.a.i {
        // Delegates to PARSER, which for this class is a PushRecordParser instance.
        return PARSER.parseFrom(data);
    }
}
