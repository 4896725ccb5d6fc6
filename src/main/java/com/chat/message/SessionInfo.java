/*
 * Carries a user, room and session id as three int64 fields that are parsed from tagged input,
 * checked for completeness and written back out. The parsing constructor sets a presence bit for
 * each field it reads. isInitialized() demands all three bits. getSerializedSize() and writeTo()
 * visit the fields in the same order under the same bits. The check and the size are cached on
 * first call, and builders come from ChatInfoBuilder.
 */
package com.chat.message;

/**
 * Message with three long fields, all required by isInitialized(). Each field's presence is one bit of
 * bitField0_: 0x1 userId, 0x2 roomId, 0x4 sessionId.
 */
public final class SessionInfo extends com.a.a.g
        implements ChatInfoOrBuilder {
    SessionInfo(com.a.a.k builder) {
        super(builder);
    }

    private SessionInfo(boolean noInit) {
    }

    private static final SessionInfo DEFAULT_INSTANCE;

    static {
        // Built through the no-init constructor, so bitField0_ stays 0. Every has*() is false
        // here, and isInitialized() returns false on the default instance.
        DEFAULT_INSTANCE = new SessionInfo(true);
        DEFAULT_INSTANCE.initFields();
    }


    public static final int USER_ID_FIELD_NUMBER = 1;
    /**
     * For example, 0x5 means userId and sessionId were read but roomId was not.
     */
    int bitField0_;
    long userId_;

    public boolean hasUserId() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public long getUserId() {
        return userId_;
    }

    public static final int ROOM_ID_FIELD_NUMBER = 2;
    long roomId_;

    public boolean hasRoomId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public long getRoomId() {
        return roomId_;
    }

    public static final int SESSION_ID_FIELD_NUMBER = 3;
    long sessionId_;

    public boolean hasSessionId() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public long getSessionId() {
        return sessionId_;
    }

    /**
     * Zeroes the values only. Presence bits are left alone, so a default 0 never counts as a field
     * that was sent.
     */
    private void initFields() {
        userId_ = 0L;
        roomId_ = 0L;
        sessionId_ = 0L;
    }

    /**
     * -1 means not yet checked, 0 means a field is missing and 1 means complete. No code here
     * resets it.
     */
    private byte memoizedIsInitialized = -1;

    // Required-field check; the result is cached.
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Checks run in field order and stop at the first missing field. With bitField0_ = 0x5,
        // the userId check passes and the roomId check fails, caching 0.
        if (!hasUserId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasRoomId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSessionId()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.a.a.e output)
            throws java.io.IOException {
        // Called only to fill the size cache before writing. Its return value is ignored.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt64(1, userId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, roomId_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt64(3, sessionId_);
        }
    }

    /**
     * Uses the same -1 sentinel. getSerializedSize() must count exactly the fields that writeTo() writes, under the same
     * presence bits.
     */
    private int memoizedSerializedSize = -1;

    // Serialized size in bytes, computed once and cached.
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // With no bits set the total stays 0 and is cached like any other size.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.a.a.e
                    .computeInt64Size(1, userId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.a.a.e
                    .computeInt64Size(2, roomId_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.a.a.e
                    .computeInt64Size(3, sessionId_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    private static final long serialVersionUID = 0;

    @Override
    protected Object writeReplace() {
        return super.writeReplace();
    }


    public static com.chat.message.ChatInfoBuilder newBuilder() {
        return com.chat.message.ChatInfoBuilder.create();
    }

    public static com.chat.message.ChatInfoBuilder newBuilder(SessionInfo prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * toBuilder() creates a ChatInfoBuilder and merges this message into it.
     */
    public com.chat.message.ChatInfoBuilder toBuilder() {
        return newBuilder(this);
    }


    public static com.a.a.w<SessionInfo> PARSER =
            new SessionInfoParser();

    SessionInfo(com.a.a.h input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.a.a.i {
        // Defaults are set first, so a field missing from the input reads as 0 with its bit clear.
        initFields();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other tag goes to parseUnknownField(...), and a false result stops parsing.
                        if (!parseUnknownField(input, extensionRegistry,
                                tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (n<<3|0). A field
                    // repeated in the input keeps its last value and its bit.
                    case 8: {
                        bitField0_ |= 0x00000001;
                        userId_ = input.readInt64();
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        roomId_ = input.readInt64();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        sessionId_ = input.readInt64();
                        break;
                    }
                }
            }
        } catch (com.a.a.i e) {
            // Parse errors are rethrown after setUnfinishedMessage(this). Other I/O errors are
            // first rewrapped as com.a.a.i with the same message.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new com.a.a.i(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs after the loop whether parsing finished or threw.
            makeExtensionsImmutable();
        }
    }


    /**
     * Returns the same object on every call, built once in the static block.
     */
    public static SessionInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
