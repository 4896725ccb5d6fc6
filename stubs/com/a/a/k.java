// Stand-in for the obfuscated protobuf-lite GeneratedMessageLite.Builder base.
package com.a.a;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

public abstract class k {
    /** build(): the built message, refused when a required field is missing. */
    protected static <T extends v> T checked(T message) {
        if (!message.isInitialized()) {
            throw new UninitializedMessageException(Collections.singletonList(message.getClass().getSimpleName()));
        }
        return message;
    }
}
