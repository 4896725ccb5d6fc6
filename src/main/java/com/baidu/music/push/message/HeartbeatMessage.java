/*
 * Serializes an empty ReserveRequest as the heartbeat body; the builder is static, created by the
 * first instance and shared by all later ones.
 */
package com.baidu.music.push.message;

import com.chat.message.ReserveRequestBuilder;
import com.chat.message.ReserveRequest;

public class HeartbeatMessage extends PushPayload {
    private static ReserveRequestBuilder message = null;

    public HeartbeatMessage() {
        if (message == null) {
            message = ReserveRequest.newBuilder();
        }
    }

    @Override
    public byte[] getBody() {
        return message.build().toByteArray();
    }
}
