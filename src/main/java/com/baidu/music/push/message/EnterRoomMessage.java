/*
 * Builds the enter-room request: a ChatNotice with the given content and a SessionInfo. The user
 * id comes from DefaultConfig.startTime, the room id from DefaultConfig.endTime, and the session
 * id is fixed at 0.
 */
package com.baidu.music.push.message;

import com.baidu.music.push.datamodel.DefaultConfig;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatInfoBuilder;
import com.chat.message.ChatNoticeBuilder;
import com.chat.message.SessionInfo;
import com.chat.message.ChatNotice;

public class EnterRoomMessage extends PushPayload {
    private static Logger log = new Logger("Push Service ProtoEnterRoomMessage");

    private ChatNoticeBuilder message = null;

    public EnterRoomMessage(String content) {
        log.debug("ProtoEnterRoomMessage");

        if (message == null) {
            message = ChatNotice.newBuilder();
        }

        ChatInfoBuilder sessionInfo = SessionInfo.newBuilder();
        sessionInfo.setUserId(DefaultConfig.startTime);
        // The session id is always 0 here, while chat send and leave room use
        // DefaultConfig.resetTime.
        sessionInfo.setSessionId(0L);
        sessionInfo.setRoomId(DefaultConfig.endTime);

        // The info is built once, so the log line shows exactly the values attached to the notice.
        SessionInfo info = sessionInfo.build();
        message.setChatContent(content);
        message.setChatInfo(info);

        log.debug("ProtoEnterRoomMessage userId:" + info.getUserId() + "|" + info.getRoomId() + "|"
                + info.getSessionId() + "|" + content);
    }

    @Override
    public byte[] getBody() {
        log.debug("ProtoEnterRoomMessage build");
        return this.message.build().toByteArray();
    }
}
