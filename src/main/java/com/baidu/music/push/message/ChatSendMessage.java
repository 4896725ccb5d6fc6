/*
 * Builds the outgoing chat body: a ChatAck carrying the text and a SessionInfo whose ids are read
 * from DefaultConfig's static fields when the constructor runs. getBody only serializes, so later
 * changes to DefaultConfig do not reach an instance that already exists.
 */
package com.baidu.music.push.message;

import com.baidu.music.push.datamodel.DefaultConfig;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatAckBuilder;
import com.chat.message.ChatInfoBuilder;
import com.chat.message.SessionInfo;
import com.chat.message.ChatAck;

public class ChatSendMessage extends PushPayload {
    private static Logger log = new Logger("Push Service ProtoChatSendMessage");

    private ChatAckBuilder message = null;

    public ChatSendMessage(String content) {
        log.debug("ProtoChatSendMessage");

        if (message == null) {
            message = ChatAck.newBuilder();
        }

        ChatInfoBuilder sessionInfo = SessionInfo.newBuilder();
        // The user id comes from startTime, the room id from endTime and the session id from
        // resetTime.
        sessionInfo.setUserId(DefaultConfig.startTime);
        sessionInfo.setRoomId(DefaultConfig.endTime);
        sessionInfo.setSessionId(DefaultConfig.resetTime);

        log.debug("ProtoChatSendMessage userId:" + sessionInfo.getUserId() + "|"
                + sessionInfo.getRoomId() + "|" + sessionInfo.getSessionId() + "|" + content);

        message.setChatInfo(sessionInfo.build());
        message.setChatContent(content);
    }

    @Override
    public byte[] getBody() {
        log.debug("ProtoChatSendMessage");
        return message.build().toByteArray();
    }
}
