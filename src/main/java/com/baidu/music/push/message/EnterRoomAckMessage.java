/*
 * Decodes the ChatUpdate reply to an enter-room request. After parseBody, getLength validates the
 * message and exposes it through getAckMessage. The packet has no reply, so toBytes returns null.
 */
package com.baidu.music.push.message;

import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatUpdate;

public class EnterRoomAckMessage extends PushPacket {
    private static Logger log = new Logger("Push Service ProtoEnterRoomAckMessage");

    private ChatUpdate ackMessage;

    protected EnterRoomAckMessage(int type, int sn) {
        super(type, sn);
    }

    @Override
    public int parseBody(byte[] data) {
        log.debug("parse");
        int ret = 0;
        try {
            protoMessage = ChatUpdate.parseFrom(data);
        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        log.debug("ProtoEnterRoomAckMessage process");
        // Returns -1 when parsing failed or the chat content is null or empty, and 0 otherwise.
        // ackMessage is set before the content check, so it can be non-null after -1.
        if (protoMessage == null) {
            return -1;
        }

        ackMessage = (ChatUpdate) protoMessage;

        if (ackMessage == null || ackMessage.getChatContent() == null
                || ackMessage.getChatContent().isEmpty())
            return -1;

        return 0;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }

    public ChatUpdate getAckMessage() {
        return ackMessage;
    }
}
