/*
 * Wraps one PushMessage as a chat item and turns it into a MessageResult acknowledgement. An
 * instance gets its message in one of two ways: parseBody decodes raw bytes, or the template
 * constructor takes an already decoded message. getLength then copies the message id, app id and
 * body into the time, status and text fields. fillBuilder copies time and status back out as the
 * result's message id and app id, and toBytes and toProto both build from the same shared builder.
 */
package com.baidu.music.push.message;

import com.a.a.g;
import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.MessageResultBuilder;
import com.chat.message.ResultCode;
import com.chat.message.MessageResult;
import com.chat.message.PushMessage;

public class ChatItem extends PushPacket {
    /**
     * One builder is reused by toBytes and toProto, so each call sets the same fields again before
     * building.
     */
    private MessageResultBuilder builder = MessageResult.newBuilder();

    private long time;

    private int status;

    private String text;

    public ChatItem(int type, int sn) {
        super(type, sn);
        time = 0;
        status = 0;
        text = null;
    }

    /**
     * getLength runs here so the getters hold the template's values without a separate call.
     */
    public ChatItem(g template) {
        super(0, 0);
        protoMessage = template;
        getLength();
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    @Override
    public int parseBody(byte[] data) {
        int ret = 0;

        try {
            // Returns 0 on success; on failure it clears protoMessage and returns -1, so a later
            // getLength leaves the fields unchanged.
            protoMessage = PushMessage.parseFrom(data);

        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        // Always returns 0. With no message the fields keep their earlier values, which are zero
        // and null for a packet built from type and sequence number.
        if (protoMessage != null) {
            time = ((PushMessage) protoMessage).getMessageId();
            status = ((PushMessage) protoMessage).getAppId();
            text = ((PushMessage) protoMessage).getMessageBody();
        }

        return 0;
    }

    @Override
    public byte[] toBytes() {
        fillBuilder();
        return builder.build().toByteArray();
    }

    public MessageResult toProto() {
        fillBuilder();
        return builder.build();
    }

    private void fillBuilder() {
        // Without a message only the result code is set, to ERROR; the message id and app id keep
        // whatever the builder already held.
        if (protoMessage != null) {
            builder.setResultCode(logLevel);
            builder.setMessageId(time);
            builder.setAppId(status);

        } else {
            builder.setResultCode(ResultCode.ERROR);
        }
    }
}
