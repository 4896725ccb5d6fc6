// Stand-in for the obfuscated protobuf-lite Parser.
package com.a.a;

public interface w<T> {
    /** parsePartialFrom */
    Object a(h input, j registry) throws i;

    /** parseFrom */
    T b(byte[] data) throws i;
}
