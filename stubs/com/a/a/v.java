// Stand-in for the obfuscated protobuf-lite MessageLite type; the wire work is done by com.google.protobuf.
package com.a.a;

import java.io.IOException;

public interface v {
    /** Serialized size. */
    int getSerializedSize();

    /** Whether every required field is set. */
    boolean isInitialized();

    /** Writes the fields to the stream. */
    void writeTo(e output) throws IOException;
}
