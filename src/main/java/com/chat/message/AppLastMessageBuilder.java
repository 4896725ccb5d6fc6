/*
 * Records an app id and a last message id, each with its own presence bit, and buildPartial()
 * copies both values and the bit mask into a new AppLastMessage.
 */
package com.chat.message;


/**
 * Builder of AppLastMessage: holds the field values and presence bits until build().
 */
public final class AppLastMessageBuilder extends com.a.a.k {
    /**
     * Bit 0x1 marks appId set and 0x2 marks lastMsgId set; a field never set keeps 0 and its bit
     * stays clear.
     */
    private int bits;
    private int appId;
    private long lastMsgId;

    static AppLastMessageBuilder create() {
        return new AppLastMessageBuilder();
    }

    public AppLastMessageBuilder setAppId(int value) {
        appId = value;
        bits |= 0x1;
        return this;
    }

    public AppLastMessageBuilder setLastMsgId(long value) {
        lastMsgId = value;
        bits |= 0x2;
        return this;
    }

    public AppLastMessage build() {
        return checked(buildPartial());
    }

    public AppLastMessage buildPartial() {
        AppLastMessage result = new AppLastMessage(this);
        result.appId = appId;
        result.lastMsgId = lastMsgId;
        result.bitField0 = bits;
        return result;
    }

}
