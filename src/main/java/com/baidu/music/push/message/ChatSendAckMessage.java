/*
 * Decodes the server's ChatEvent reply to a sent chat message. After parseBody decodes the bytes,
 * getLength checks the result and exposes it through getAckMessage. The packet sends no reply of
 * its own, so toBytes returns null.
 */
package com.baidu.music.push.message;

import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatEvent;

public class ChatSendAckMessage extends PushPacket {
    private static Logger log = new Logger("Push Service ProtoChatSendAckMessage");

    /**
     * Set only by getLength; null until then.
     */
    private ChatEvent ackMessage;

    protected ChatSendAckMessage(int type, int sn) {
        super(type, sn);
    }

    @Override
    public int parseBody(byte[] data) {
        log.debug("ProtoChatSendAckMessage parse");
        int ret = 0;
        try {
            protoMessage = ChatEvent.parseFrom(data);
        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        log.debug("ProtoChatSendAckMessage process");
        // Returns -1 when parsing failed or the chat content is null or empty, and 0 otherwise.
        // ackMessage is assigned before the content check, so it can hold a message even when -1
        // is returned.
        if (protoMessage == null) {
            return -1;
        }

        ackMessage = (ChatEvent) protoMessage;

        if (ackMessage == null || ackMessage.getChatContent() == null
                || ackMessage.getChatContent().isEmpty())
            return -1;

        return 0;
    }

    @Override
    public byte[] toBytes() {
        log.debug("ProtoChatSendAckMessage buildReply");
        return null;
    }

    public ChatEvent getAckMessage() {
        return ackMessage;
    }

}
