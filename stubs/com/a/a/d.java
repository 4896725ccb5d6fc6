// Stand-in for the obfuscated protobuf-lite ByteString; wraps com.google.protobuf.ByteString.
package com.a.a;

import com.google.protobuf.ByteString;

public final class d {
    final ByteString bytes;

    d(ByteString bytes) {
        this.bytes = bytes;
    }

    /** copyFromUtf8 */
    public static d a(String text) {
        return new d(ByteString.copyFromUtf8(text));
    }

    /** toStringUtf8 */
    public String e() {
        return bytes.toStringUtf8();
    }

    /** isValidUtf8 */
    public boolean f() {
        return bytes.isValidUtf8();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d && bytes.equals(((d) o).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }

    @Override
    public String toString() {
        return e();
    }
}
