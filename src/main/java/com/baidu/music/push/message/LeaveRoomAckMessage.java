/*
 * Decodes the ChatInfoReply to a leave-room request. After parseBody, getLength validates it and
 * getAckMessage returns it. The packet has no reply, so toBytes returns null.
 */
package com.baidu.music.push.message;

import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatInfoReply;

public class LeaveRoomAckMessage extends PushPacket {
    private static Logger log = new Logger("Push Service ProtoLeaveRoomAckMessage");

    private ChatInfoReply ackMessage;

    protected LeaveRoomAckMessage(int type, int sn) {
        super(type, sn);
        log.debug("ProtoLeaveRoomAckMessage");
    }

    @Override
    public int parseBody(byte[] data) {
        log.debug("parse");
        int ret = 0;

        try {
            protoMessage = ChatInfoReply.parseFrom(data);
        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        log.debug("ProtoLeaveRoomAckMessage process");
        // Unlike the enter-room and chat acks there is no content check: any parsed reply gives 0,
        // and a failed parse gives -1.
        if (protoMessage == null) {
            return -1;
        }

        ackMessage = (ChatInfoReply) protoMessage;

        if (ackMessage == null)
            return -1;

        return 0;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }

    public ChatInfoReply getAckMessage() {
        return ackMessage;
    }
}
