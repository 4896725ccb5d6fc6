// Stand-in for the obfuscated protobuf-lite LazyStringList.
package com.a.a;

import java.util.List;

public interface o extends List<String> {
    /** getByteString */
    d c(int index);

    /** add(ByteString) */
    void a(d element);
}
