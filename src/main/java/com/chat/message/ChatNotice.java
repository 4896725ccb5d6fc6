/*
 * Carries a session info in field 1 and chat content in field 2, filled by the parsing constructor
 * from protobuf wire input and emitted again by writeTo(). Each field has a bit in bitField0_; the
 * has-methods, isInitialized(), getSerializedSize() and writeTo() read those bits, so a field is
 * required-checked and written only when its bit is set. Content is kept as a String or ByteString
 * and converted to bytes when first asked for, and two memo fields cache the validity check and
 * the size.
 */
package com.chat.message;

import com.google.protobuf.ByteString;
import com.a.a.e;
import com.a.a.h;
import com.a.a.i;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.a.w;
import java.io.IOException;

@SuppressWarnings("all")
public final class ChatNotice extends com.a.a.g
        implements DeviceListOrBuilder {

    private static final ChatNotice DEFAULT_INSTANCE;
    public static w<ChatNotice> PARSER = new ChatNoticeParser();

    static {
        // noInit sets no fields, so initFields() runs here. Lacking presence bits, the default
        // instance fails isInitialized().
        DEFAULT_INSTANCE = new ChatNotice(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static final int CHAT_INFO_FIELD_NUMBER = 1;
    public static final int CHAT_CONTENT_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Bit 0x1 records that field 1 was parsed and 0x2 that field 2 was; both start clear.
     */
    int bitField0_;
    SessionInfo chatInfo;
    /**
     * A String until converted or parsed, a ByteString afterwards; initFields() starts it as "".
     */
    Object chatContent;
    /**
     * -1 until isInitialized() runs, then 0 for false or 1 for true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize() runs; any computed size is zero or more, so -1 cannot be
     * mistaken for one.
     */
    private int memoizedSerializedSize = -1;

    // Use ChatNotice.newBuilder() to construct.
    ChatNotice(com.a.a.k builder) {
        super(builder);
    }

    /**
     * Sets no field; the static block calls it and then initFields() to supply the defaults.
     */
    private ChatNotice(boolean noInit) {
    }

    // Reads fields by wire tag until the end of input or an unhandled tag.
    ChatNotice(
            h input,
            ExtensionRegistryLite extensionRegistry)
            throws i {
        // Defaults are set before reading, so absent fields still return the default session info
        // and "".
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 stops the loop. Other unmatched tags stop it when parseUnknownField(input,
                    // extensionRegistry, tag) returns false.
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 means field 1, length-delimited: (1 << 3) | 2.
                    case 10: {
                        ChatInfoBuilder subBuilder = null;
                        // A second field 1 is combined with the first: the stored value is turned
                        // into a builder, the newly read one is merged in, and buildPartial()
                        // produces the result.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = chatInfo.toBuilder();
                        }
                        chatInfo = input.readMessage(SessionInfo.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(chatInfo);
                            chatInfo = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 means field 2, length-delimited: (2 << 3) | 2. Only the last
                    // occurrence is kept.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        chatContent = input.readBytes();
                        break;
                    }
                }
            }
        } catch (i e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // A plain I/O failure becomes the parse exception type with the same message and the
            // partial object attached.
            throw new i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
    }

    /**
     * Returns the instance made in the static block, whose presence bits are all clear.
     */
    public static ChatNotice getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Whether the chat info (field 1) is set.
     */
    public boolean hasChatInfo() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Chat info, field 1.
     */
    public SessionInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * Whether the chat content (field 2) is set.
     */
    public boolean hasChatContent() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Chat content, field 2, as bytes.
     */
    public ByteString
    getChatContentBytes() {
        Object ref = chatContent;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            // The converted bytes replace the string, so the UTF-8 encoding happens at most once
            // per object.
            chatContent = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private void initFields() {
        chatInfo = SessionInfo.getDefaultInstance();
        chatContent = "";
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // A cached 0 or 1 is returned directly; only -1 falls through to the checks.
        if (isInitialized != -1) return isInitialized == 1;
        // Requires both fields and a session info passing its own isInitialized().
        if (!hasChatInfo()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasChatContent()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getChatInfo().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(e output)
            throws IOException {
        // The size is computed and memoized first; its value is discarded here.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, chatInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getChatContentBytes());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Counts only fields whose bit is set, matching the fields writeTo() writes; no bits set
        // gives 0.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += e
                    .computeMessageSize(1, chatInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += e
                    .computeBytesSize(2, getChatContentBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    public static ChatNoticeBuilder newBuilder() {
        return ChatNoticeBuilder.create();
    }
}
