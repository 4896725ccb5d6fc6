// Stand-in for the obfuscated protobuf-lite Internal.EnumLiteMap.
package com.a.a;

public interface m<T> {
}
