// Stand-in for the obfuscated protobuf-lite GeneratedMessageLite; serializes through com.google.protobuf.CodedOutputStream.
package com.a.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

public abstract class g implements v, com.push.codec.PushCodec {
    protected g() {
    }

    protected g(k builder) {
    }

    protected void makeExtensionsImmutable() {
    }

    /** Skips the field; false at an end-group tag. */
    protected boolean parseUnknownField(h input, ExtensionRegistryLite registry, int tag) throws IOException {
        return input.skip(tag);
    }

    /**
     * Java serialization writes this object as is, whereas protobuf's lite message substitutes a
     * form holding its bytes.
     */
    protected Object writeReplace() {
        return this;
    }

    public byte[] toByteArray() {
        try {
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream out = CodedOutputStream.newInstance(result);
            writeTo(new e(out));
            out.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException", e);
        }
    }
}
