// Stand-in for the obfuscated protobuf-lite CodedInputStream; hands on to com.google.protobuf.CodedInputStream.
package com.a.a;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public final class h {
    final CodedInputStream in;

    h(CodedInputStream in) {
        this.in = in;
    }

    public int readTag() throws IOException {
        return in.readTag();
    }

    @SuppressWarnings("unchecked")
    public <T> T readMessage(w<T> parser, ExtensionRegistryLite registry) throws IOException {
        int length = in.readRawVarint32();
        int oldLimit = in.pushLimit(length);
        T result = (T) parser.parsePartialFrom(this, registry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
        return result;
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    public long readUInt64() throws IOException {
        return in.readUInt64();
    }

    public int readInt32() throws IOException {
        return in.readInt32();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public ByteString readBytes() throws IOException {
        return in.readBytes();
    }

    public int readUInt32() throws IOException {
        return in.readUInt32();
    }

    public int readEnum() throws IOException {
        return in.readEnum();
    }

    public int readRawVarint32() throws IOException {
        return in.readRawVarint32();
    }

    public int pushLimit(int limit) throws IOException {
        return in.pushLimit(limit);
    }

    public void popLimit(int oldLimit) {
        in.popLimit(oldLimit);
    }

    public int getBytesUntilLimit() {
        return in.getBytesUntilLimit();
    }

    boolean skip(int tag) throws IOException {
        return in.skipField(tag);
    }
}
