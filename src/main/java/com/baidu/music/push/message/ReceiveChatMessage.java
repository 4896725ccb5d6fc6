/*
 * Decodes an incoming ChatMessageRecord pushed by the server. getLength copies it into the message
 * field, where getMessage reads it. The packet sends no reply.
 */
package com.baidu.music.push.message;

import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatMessageRecord;

public class ReceiveChatMessage extends PushPacket {
    private static Logger log = new Logger("Push Service ProtoReceiveChatMessage");

    private ChatMessageRecord message;

    public ReceiveChatMessage(int type, int sn) {
        super(type, sn);
    }

    @Override
    public int parseBody(byte[] data) {
        log.debug("parse");
        int ret = 0;
        try {
            protoMessage = ChatMessageRecord.parseFrom(data);
        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        log.debug("process");
        // Always returns 0; after a failed parse the message keeps its earlier value, which is
        // null for a new packet.
        if (protoMessage != null) {
            message = (ChatMessageRecord) protoMessage;
        }
        return 0;
    }

    @Override
    public byte[] toBytes() {
        log.debug("buildReply");
        return null;
    }

    public ChatMessageRecord getMessage() {
        return message;
    }
}
