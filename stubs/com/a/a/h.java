// Stand-in for the obfuscated protobuf-lite CodedInputStream; hands on to com.google.protobuf.CodedInputStream.
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class h {
    final CodedInputStream in;

    h(CodedInputStream in) {
        this.in = in;
    }

    /** readTag */
    public int a() throws IOException {
        return in.readTag();
    }

    /** readMessage */
    @SuppressWarnings("unchecked")
    public <T> T a(w<T> parser, j registry) throws IOException {
        int length = in.readRawVarint32();
        int oldLimit = in.pushLimit(length);
        T result = (T) parser.a(this, registry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return result;
    }

    public long c() throws IOException {
        return in.readInt64();
    }

    public long d() throws IOException {
        return in.readUInt64();
    }

    public int e() throws IOException {
        return in.readInt32();
    }

    public boolean f() throws IOException {
        return in.readBool();
    }

    public d g() throws IOException {
        return new d(in.readBytes());
    }

    public int h() throws IOException {
        return in.readUInt32();
    }

    public int i() throws IOException {
        return in.readEnum();
    }

    public int j() throws IOException {
        return in.readRawVarint32();
    }

    /** pushLimit */
    public int c(int limit) throws IOException {
        return in.pushLimit(limit);
    }

    /** popLimit */
    public void d(int oldLimit) {
        in.popLimit(oldLimit);
    }

    /** getBytesUntilLimit */
    public int n() {
        return in.getBytesUntilLimit();
    }

    boolean skip(int tag) throws IOException {
        return in.skipField(tag);
    }
}
