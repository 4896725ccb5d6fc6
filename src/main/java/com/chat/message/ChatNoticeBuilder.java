/*
 * Builds a ChatNotice from a SessionInfo and a content string; the setters raise bits 0x1 and 0x2,
 * and buildPartial() copies the values and the mask into the message.
 */
package com.chat.message;


/**
 * Builder of ChatNotice: holds the field values and presence bits until build().
 */
public final class ChatNoticeBuilder extends com.a.a.k {
    private int bits;
    private SessionInfo chatInfo = SessionInfo.getDefaultInstance();
    /**
     * Starts as the empty string, which is the value left when setChatContent() is never called;
     * its bit then stays clear.
     */
    private Object chatContent = "";

    static ChatNoticeBuilder create() {
        return new ChatNoticeBuilder();
    }

    public ChatNoticeBuilder setChatInfo(SessionInfo value) {
        chatInfo = value;
        bits |= 0x1;
        return this;
    }

    public ChatNoticeBuilder setChatContent(String value) {
        chatContent = value;
        bits |= 0x2;
        return this;
    }

    public ChatNotice build() {
        return checked(buildPartial());
    }

    public ChatNotice buildPartial() {
        ChatNotice result = new ChatNotice(this);
        result.chatInfo = chatInfo;
        result.chatContent = chatContent;
        result.bitField0_ = bits;
        return result;
    }

}
