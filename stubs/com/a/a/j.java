// Stand-in for the obfuscated protobuf-lite ExtensionRegistryLite; wraps com.google.protobuf's.
package com.a.a;

import com.google.protobuf.ExtensionRegistryLite;

public final class j {
    private static final j EMPTY = new j(ExtensionRegistryLite.getEmptyRegistry());
    final ExtensionRegistryLite registry;

    j(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    public static j a() {
        return EMPTY;
    }
}
