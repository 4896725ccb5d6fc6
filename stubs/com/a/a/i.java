// Stand-in for the obfuscated protobuf-lite InvalidProtocolBufferException (unchecked here: the message code throws it undeclared).
package com.a.a;

public class i extends RuntimeException {
    private static final long serialVersionUID = 0L;
    private v unfinished;

    public i(String message) {
        super(message);
    }

    public i setUnfinishedMessage(v message) {
        unfinished = message;
        return this;
    }

    public v getUnfinishedMessage() {
        return unfinished;
    }
}
