/*
 * Builds a ChatAck from a SessionInfo and a content string, marking each one set with bit 0x1 or
 * 0x2; buildPartial() copies the values and the mask into bitField0_.
 */
package com.chat.message;


/**
 * Builder of ChatAck: holds the field values and presence bits until build().
 */
public final class ChatAckBuilder extends com.a.a.k {
    private int bits;
    /**
     * Starts as the shared SessionInfo default, so an unset chatInfo is not null.
     */
    private SessionInfo chatInfo = SessionInfo.getDefaultInstance();
    private Object chatContent = "";

    static ChatAckBuilder create() {
        return new ChatAckBuilder();
    }

    public ChatAckBuilder setChatInfo(SessionInfo value) {
        chatInfo = value;
        bits |= 0x1;
        return this;
    }

    public ChatAckBuilder setChatContent(String value) {
        chatContent = value;
        bits |= 0x2;
        return this;
    }

    public ChatAck build() {
        return checked(buildPartial());
    }

    public ChatAck buildPartial() {
        ChatAck result = new ChatAck(this);
        result.chatInfo = chatInfo;
        result.chatContent = chatContent;
        result.bitField0_ = bits;
        return result;
    }

}
