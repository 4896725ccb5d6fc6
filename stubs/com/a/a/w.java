// Stand-in for the obfuscated protobuf-lite Parser.
package com.a.a;

import com.google.protobuf.ExtensionRegistryLite;

public interface w<T> {
    Object parsePartialFrom(h input, ExtensionRegistryLite registry) throws i;

    T parseFrom(byte[] data) throws i;
}
