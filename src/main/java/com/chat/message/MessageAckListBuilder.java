/*
 * Collects MessageResult acknowledgements in insertion order and gives each built MessageAckList
 * an unmodifiable copy, so later addAcks() calls leave earlier results unchanged.
 */
package com.chat.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of MessageAckList: holds the field values and presence bits until build().
 */
public final class MessageAckListBuilder extends com.a.a.k {
    /**
     * Has no presence bit; an empty list is the unset state and builds an empty acks list.
     */
    private List<MessageResult> acks = new ArrayList<MessageResult>();

    static MessageAckListBuilder create() {
        return new MessageAckListBuilder();
    }

    public MessageAckListBuilder addAcks(MessageResult value) {
        acks.add(value);
        return this;
    }

    public MessageAckList build() {
        return checked(buildPartial());
    }

    public MessageAckList buildPartial() {
        MessageAckList result = new MessageAckList(this);
        result.acks = Collections.unmodifiableList(new ArrayList<MessageResult>(acks));
        return result;
    }

}
