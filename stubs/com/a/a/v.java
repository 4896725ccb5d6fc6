// Stand-in for the obfuscated protobuf-lite MessageLite type; the wire work is done by com.google.protobuf.
package com.a.a;

import java.io.IOException;

public interface v {
    int getSerializedSize();

    boolean isInitialized();

    void writeTo(e output) throws IOException;
}
