/*
 * Wraps one SessionInfo into a ChatInfoRequest and marks it present with bit 0x1; it accepts
 * either a finished SessionInfo or a ChatInfoBuilder to build first.
 */
package com.chat.message;


/**
 * Builder of ChatInfoRequest: holds the field values and presence bits until build().
 */
public final class ChatInfoRequestBuilder extends com.a.a.k {
    private int bits;
    private SessionInfo chatInfo = SessionInfo.getDefaultInstance();

    static ChatInfoRequestBuilder create() {
        return new ChatInfoRequestBuilder();
    }

    public ChatInfoRequestBuilder setChatInfo(SessionInfo value) {
        chatInfo = value;
        bits |= 0x1;
        return this;
    }

    public ChatInfoRequestBuilder setChatInfo(ChatInfoBuilder value) {
        // Calls build() on the given builder, not buildPartial(), then stores the result exactly
        // as the SessionInfo overload does.
        return setChatInfo(value.build());
    }

    public ChatInfoRequest build() {
        return checked(buildPartial());
    }

    public ChatInfoRequest buildPartial() {
        ChatInfoRequest result = new ChatInfoRequest(this);
        result.chatInfo = chatInfo;
        result.bitField0 = bits;
        return result;
    }

}
