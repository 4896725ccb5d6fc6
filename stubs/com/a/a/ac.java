// Stand-in for the obfuscated protobuf-lite UnmodifiableLazyStringList.
package com.a.a;

import java.util.AbstractList;

public class ac extends AbstractList<String> implements o {
    private final o list;

    public ac(o list) {
        this.list = list;
    }

    public String get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public d c(int index) {
        return list.c(index);
    }

    public void a(d element) {
        throw new UnsupportedOperationException();
    }
}
