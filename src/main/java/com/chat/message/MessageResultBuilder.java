/*
 * Collects a message id, an app id and a result code for a MessageResult, and records in one int
 * which setters were called (0x1 id, 0x2 app id, 0x4 code). buildPartial copies the values and the
 * bits into a new result, and build passes that result through checked.
 */
package com.chat.message;


/**
 * Builder of MessageResult: holds the field values and presence bits until build().
 */
public final class MessageResultBuilder extends com.a.a.k {
    private int bits;
    private long messageId;
    private int appId;
    /**
     * Until setResultCode runs, the code is the enum's first constant and bit 0x4 stays clear.
     */
    private ResultCode resultCode = ResultCode.values()[0];

    static MessageResultBuilder create() {
        return new MessageResultBuilder();
    }

    public MessageResultBuilder setMessageId(long value) {
        messageId = value;
        bits |= 0x1;
        return this;
    }

    public MessageResultBuilder setAppId(int value) {
        appId = value;
        bits |= 0x2;
        return this;
    }

    public MessageResultBuilder setResultCode(ResultCode value) {
        resultCode = value;
        bits |= 0x4;
        return this;
    }

    public MessageResult build() {
        return checked(buildPartial());
    }

    public MessageResult buildPartial() {
        MessageResult result = new MessageResult(this);
        result.messageId = messageId;
        result.appId = appId;
        result.resultCode = resultCode;
        result.bitField0 = bits;
        return result;
    }

}
