/*
 * Decodes a MessageBatch of pushed messages and collects MessageResult acknowledgements to send
 * back as one MessageAckList. getChatItems wraps each PushMessage in a ChatItem, whose toProto
 * result can be passed to setFilter. toBytes serializes every ack added so far.
 */
package com.baidu.music.push.message;

import com.a.a.i;
import com.baidu.music.push.util.Logger;
import com.chat.message.MessageAckListBuilder;
import com.chat.message.MessageAckList;
import com.chat.message.MessageBatch;
import com.chat.message.MessageResult;
import com.chat.message.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatListAckMessage extends PushPacket {

    /**
     * Collects acks across setFilter calls until toBytes builds it.
     */
    private MessageAckListBuilder builder = MessageAckList.newBuilder();

    protected ChatListAckMessage(int type, int sn) {
        super(type, sn);
    }

    @Override
    public int parseBody(byte[] data) {
        int ret = 0;

        try {
            protoMessage = MessageBatch.parseFrom(data);

        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public byte[] toBytes() {
        return builder.build().toByteArray();
    }

    /**
     * protoMessage is cast without a null check, so this needs a successful parseBody first. Items
     * come back in batch order, and an empty batch gives an empty list.
     */
    public List<ChatItem> getChatItems() {
        List<ChatItem> items = new ArrayList<ChatItem>();

        for (PushMessage template : ((MessageBatch) protoMessage).getMsgsList()) {
            items.add(new ChatItem(template));
        }

        return items;
    }

    /**
     * Appends to the ack list; duplicates are kept.
     */
    public void setFilter(MessageResult item) {
        builder.addAcks(item);
    }
}
