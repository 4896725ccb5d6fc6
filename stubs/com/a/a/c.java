// Stand-in for the obfuscated protobuf-lite AbstractParser; reads through com.google.protobuf.CodedInputStream.
package com.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class c<T> implements w<T> {
    @SuppressWarnings("unchecked")
    public T b(byte[] data) throws i {
        h input = new h(CodedInputStream.newInstance(data));
        T message = (T) a(input, j.a());
        try {
            input.in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw new i(e.getMessage()).a((v) message);
        }
        if (message instanceof v && !((v) message).e()) {
            throw new i("Message missing required fields").a((v) message);
        }
        return message;
    }
}
