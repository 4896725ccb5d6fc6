package com.chat.message;

import com.google.protobuf.ByteString;
import com.a.a.e;
import com.a.a.h;
import com.a.a.i;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/**
 * Session info in field 1 and chat content in field 2. Fields are assigned only while parsing, so
 * the memoized isInitialized() and getSerializedSize() results stay valid.
 */
@SuppressWarnings("all")
public final class ChatUpdate extends com.a.a.g
        implements NoticeListOrBuilder {

    private ChatUpdate(boolean noInit) {
    }

    private static final ChatUpdate DEFAULT_INSTANCE;
    public static com.a.a.w<ChatUpdate> PARSER = new ChatUpdateParser();

    static {
        // The noInit constructor leaves fields unset, so initFields() must follow. The default
        // instance has no presence bits and fails isInitialized().
        DEFAULT_INSTANCE = new ChatUpdate(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static final int CHAT_INFO_FIELD_NUMBER = 1;
    public static final int CHAT_CONTENT_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    private int bitField0_;
    private SessionInfo chatInfo;
    private Object chatContent;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    // Reads fields by wire tag until the end of input or an unhandled tag.
    ChatUpdate(
            h input,
            ExtensionRegistryLite extensionRegistry)
            throws i {
        // Defaults are set first, so getters never return null for fields missing from the input.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 ends the loop. Any other unmatched tag ends it when parseUnknownField(input,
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
                    // Tag 10 = field 1 << 3 | wire type 2. A repeated field 1 passes through the
                    // earlier value's builder instead of replacing it outright.
                    case 10: {
                        ChatInfoBuilder subBuilder = null;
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
                    // Tag 18 = field 2 << 3 | 2. The last field 2 read is kept.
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
            throw new i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            makeExtensionsImmutable();
        }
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
     * Chat content, field 2, as a string.
     */
    public String getChatContent() {
        Object ref = chatContent;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // The string replaces the bytes only when bs.isValidUtf8() is true; otherwise each call decodes
            // again.
            if (bs.isValidUtf8()) {
                chatContent = s;
            }
            return s;
        }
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
            // The bytes are cached, so the next call returns the same d.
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
        if (isInitialized != -1) return isInitialized == 1;
        // Both fields are required, and the session info must pass its own isInitialized().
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
        // The size is computed and cached before any field is written.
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

    public static ChatUpdate parseFrom(byte[] data)
            throws i {
        return PARSER.parseFrom(data);
    }
}
