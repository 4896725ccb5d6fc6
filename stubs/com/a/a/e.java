// Stand-in for the obfuscated protobuf-lite CodedOutputStream; hands on to com.google.protobuf.CodedOutputStream.
package com.a.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class e {
    final CodedOutputStream out;

    e(CodedOutputStream out) {
        this.out = out;
    }

    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void a(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void a(int field, d value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    public void a(int field, v message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(message.d());
        message.a(this);
    }

    public void b(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    public void b(int field, long value) throws IOException {
        out.writeUInt64(field, value);
    }

    public void c(int field, int value) throws IOException {
        out.writeEnum(field, value);
    }

    public static int d(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int d(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    public static int d(int field, long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    public static int c(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int e(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    public static int f(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public static int b(int field, d value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int b(d value) {
        return CodedOutputStream.computeBytesSizeNoTag(value.bytes);
    }

    public static int b(int field, v message) {
        int size = message.d();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }

    public static int b(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }
}
