/*
 * Builds the leave-room ChatInfoRequest, whose SessionInfo user, room and session ids come from
 * DefaultConfig's startTime, endTime and resetTime when the constructor runs.
 */
package com.baidu.music.push.message;

import com.baidu.music.push.datamodel.DefaultConfig;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatInfoBuilder;
import com.chat.message.ChatInfoRequestBuilder;
import com.chat.message.SessionInfo;
import com.chat.message.ChatInfoRequest;

public class LeaveRoomMessage extends PushPayload {
    private static Logger log = new Logger("Push Service ProtoLeaveRoomMessage");
    private ChatInfoRequestBuilder message = null;

    public LeaveRoomMessage() {
        log.debug("ProtoLeaveRoomMessage");
        if (message == null) {
            message = ChatInfoRequest.newBuilder();
        }

        ChatInfoBuilder info = SessionInfo.newBuilder();
        info.setUserId(DefaultConfig.startTime);
        info.setRoomId(DefaultConfig.endTime);
        info.setSessionId(DefaultConfig.resetTime);
        // The builder itself is passed, holding the three ids set just above.
        message.setChatInfo(info);

        // The three ids are joined with no separator.
        log.debug("ProtoLeaveRoomMessage:" + info.getUserId() + info.getRoomId()
                + info.getSessionId());
    }

    @Override
    public byte[] getBody() {
        return this.message.build().toByteArray();
    }
}
