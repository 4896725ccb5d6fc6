package com.chat.message;

import com.a.a.d;
import com.a.a.e;
import com.a.a.h;
import com.a.a.i;
import com.a.a.j;
import java.io.IOException;

/**
 * Session info in field 1 and chat content in field 2. Fields change only inside the parsing
 * constructor, so the cached answers of e() and d() hold for the object's life.
 */
@SuppressWarnings("all")
public final class ChatEvent extends com.a.a.g
        implements DeviceRecordOrBuilder {

    private ChatEvent(boolean noInit) {
    }

    private static final ChatEvent DEFAULT_INSTANCE;
    public static com.a.a.w<ChatEvent> PARSER = new ChatEventParser();

    static {
        // noInit assigns nothing, so initFields() is called here. Having no presence bits, the
        // default instance fails e().
        DEFAULT_INSTANCE = new ChatEvent(true);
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
    ChatEvent(
            h input,
            j extensionRegistry)
            throws i {
        // Defaults go in first, so an absent field reads as the SessionInfo default instance or ""
        // rather than null.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    // Tag 0 stops the loop. Other unmatched tags stop it when a(input,
                    // extensionRegistry, tag) returns false.
                    case 0: {
                        done = true;
                        break;
                    }
                    default: {
                        if (!a(input, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tag 10 = (1 << 3) | 2. A repeated field 1 goes through the earlier value's
                    // builder rather than being assigned directly.
                    case 10: {
                        ChatInfoBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = chatInfo.toBuilder();
                        }
                        chatInfo = input.a(SessionInfo.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.a(chatInfo);
                            chatInfo = subBuilder.g();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 = (2 << 3) | 2. A later field 2 overwrites an earlier one.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        chatContent = input.g();
                        break;
                    }
                }
            }
        } catch (i e) {
            throw e.a(this);
        } catch (IOException e) {
            throw new i(
                    e.getMessage()).a(this);
        } finally {
            c();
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
            d bs =
                    (d) ref;
            String s = bs.e();
            // The decoded string is cached only when bs.f() is true. Otherwise the bytes stay and
            // are decoded on every call.
            if (bs.f()) {
                chatContent = s;
            }
            return s;
        }
    }

    /**
     * Chat content, field 2, as bytes.
     */
    public d
    getChatContentBytes() {
        Object ref = chatContent;
        if (ref instanceof String) {
            d b =
                    d.a((String) ref);
            // The converted bytes are stored, so later calls skip d.a.
            chatContent = b;
            return b;
        } else {
            return (d) ref;
        }
    }

    private void initFields() {
        chatInfo = SessionInfo.getDefaultInstance();
        chatContent = "";
    }

    @Override
    public final boolean e() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;
        // Both fields must be present, and the nested session info must pass its own e().
        if (!hasChatInfo()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasChatContent()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getChatInfo().e()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void a(e output)
            throws IOException {
        // The size is computed and cached before writing.
        d();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.a(1, chatInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, getChatContentBytes());
        }
    }

    @Override
    public int d() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += e
                    .b(1, chatInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += e
                    .b(2, getChatContentBytes());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }

    public static ChatEvent parseFrom(byte[] data)
            throws i {
        return PARSER.b(data);
    }
}
