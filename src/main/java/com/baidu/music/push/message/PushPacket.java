/*
 * Base for packets that carry two integer codes fixed at construction, and a ResultCode that is
 * ERROR until setResultCode changes it. Subclasses decode a body from bytes, report their length
 * and serialize themselves to bytes.
 */
package com.baidu.music.push.message;

import com.chat.message.ResultCode;
import com.push.codec.PushCodec;

public abstract class PushPacket {
    protected int firstValue = 0;
    protected int secondValue = 0;
    protected PushCodec protoMessage = null;
    protected ResultCode logLevel = ResultCode.ERROR;

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    protected PushPacket(int packetCode1, int packetCode2) {
        firstValue = packetCode1;
        secondValue = packetCode2;
    }

    public void setResultCode(ResultCode level) {
        logLevel = level;
    }

    public abstract int parseBody(byte[] data);

    public abstract int getLength();

    public abstract byte[] toBytes();
}
