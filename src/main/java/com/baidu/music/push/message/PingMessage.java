/*
 * Sends an empty ReserveMessage as the body, built anew on each call.
 */
package com.baidu.music.push.message;

import com.chat.message.ReserveMessage;

public class PingMessage extends PushPayload {

    @Override
    public byte[] getBody() {
        return ReserveMessage.newBuilder().build().toByteArray();
    }
}
