// Stand-in for the obfuscated protobuf-lite LazyStringArrayList; keeps the elements in com.google.protobuf's.
package com.a.a;

import com.google.protobuf.LazyStringArrayList;

import java.util.AbstractList;

public class n extends AbstractList<String> implements o {
    public static final o a = new ac(new n());
    final LazyStringArrayList list = new LazyStringArrayList();

    public String get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public String set(int index, String s) {
        return list.set(index, s);
    }

    public void add(int index, String s) {
        list.add(index, s);
        modCount++;
    }

    public String remove(int index) {
        modCount++;
        return list.remove(index);
    }

    public d c(int index) {
        return new d(list.getByteString(index));
    }

    public void a(d element) {
        list.add(element.bytes);
        modCount++;
    }
}
