// Stand-in for the obfuscated protobuf-lite InvalidProtocolBufferException, over com.google.protobuf's.
package com.a.a;

import com.google.protobuf.InvalidProtocolBufferException;

public class i extends InvalidProtocolBufferException {
    private static final long serialVersionUID = 0L;
    private v unfinished;

    public i(String message) {
        super(message);
    }

    /** setUnfinishedMessage */
    public i a(v message) {
        unfinished = message;
        return this;
    }

    /** getUnfinishedMessage */
    public v a() {
        return unfinished;
    }
}
