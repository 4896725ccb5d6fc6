/*
 * Holds user, room and session ids for a SessionInfo, each with a presence bit (0x1, 0x2, 0x4).
 * mergeFrom() copies only the ids that the other message reports as present, and buildPartial()
 * hands the values and the mask to the new SessionInfo.
 */
package com.chat.message;


/**
 * Builder of SessionInfo: holds the field values and presence bits until build().
 */
public final class ChatInfoBuilder extends com.a.a.k {
    private int bits;
    private long userId_;
    private long roomId_;
    private long sessionId_;

    static ChatInfoBuilder create() {
        return new ChatInfoBuilder();
    }

    public ChatInfoBuilder setUserId(long value) {
        userId_ = value;
        bits |= 0x1;
        return this;
    }

    public ChatInfoBuilder setRoomId(long value) {
        roomId_ = value;
        bits |= 0x2;
        return this;
    }

    public ChatInfoBuilder setSessionId(long value) {
        sessionId_ = value;
        bits |= 0x4;
        return this;
    }

    /**
     * These getters return the builder's own values, which are 0 for an id never set or merged.
     */
    public long getUserId() {
        return userId_;
    }

    public long getRoomId() {
        return roomId_;
    }

    public long getSessionId() {
        return sessionId_;
    }

    public SessionInfo build() {
        return checked(buildPartial());
    }

    public SessionInfo buildPartial() {
        SessionInfo result = new SessionInfo(this);
        result.userId_ = userId_;
        result.roomId_ = roomId_;
        result.sessionId_ = sessionId_;
        result.bitField0_ = bits;
        return result;
    }

    /** Fields set in other replace these; a set nested message is merged. */
    public ChatInfoBuilder mergeFrom(SessionInfo other) {
        // The identity test against the shared default skips all three checks; a distinct instance
        // with no ids present still runs them and changes nothing.
        if (other == SessionInfo.getDefaultInstance()) return this;
        if (other.hasUserId()) {
            userId_ = other.getUserId();
            bits |= 0x1;
        }
        if (other.hasRoomId()) {
            roomId_ = other.getRoomId();
            bits |= 0x2;
        }
        // Example: a builder holding userId 5, merged with an other that has only sessionId 9,
        // ends with userId 5, sessionId 9 and bits 0x5.
        if (other.hasSessionId()) {
            sessionId_ = other.getSessionId();
            bits |= 0x4;
        }
        return this;
    }

}
