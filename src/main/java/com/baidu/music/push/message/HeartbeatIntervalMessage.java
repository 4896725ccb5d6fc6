/*
 * Decodes a ConnectResponse and takes the ping interval and the result code from it. After
 * parseBody, getLength updates intervalSeconds only when the server sent an interval. It returns
 * the result code's ordinal as the status, or -1 when nothing was decoded.
 */
package com.baidu.music.push.message;

import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.ResultCode;
import com.chat.message.ConnectResponse;

public class HeartbeatIntervalMessage extends PushPacket {
    // Default heartbeat interval
    private int intervalSeconds = 600;

    protected HeartbeatIntervalMessage(int type, int sn) {
        super(type, sn);
    }

    @Override
    public int parseBody(byte[] data) {
        int ret = 0;

        try {
            protoMessage = ConnectResponse.parseFrom(data);
        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        int status;

        if (protoMessage == null) {
            status = -1;
        } else {
            ConnectResponse message = (ConnectResponse) protoMessage;
            if (message == null) {
                status = -1;
            } else {
                if (message.hasPingInterval()) {
                    intervalSeconds = message.getPingInterval();
                }

                // A missing result code counts as ERROR, so the status is then ERROR's ordinal
                // rather than -1.
                ResultCode code = ResultCode.ERROR;
                if (message.hasResultCode())
                    code = message.getResultCode();
                status = code.ordinal();
            }
        }

        return status;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }
}
