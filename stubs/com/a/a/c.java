// Stand-in for the obfuscated protobuf-lite AbstractParser; reads through com.google.protobuf.CodedInputStream.
package com.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public abstract class c<T> implements w<T> {
    @SuppressWarnings("unchecked")
    public T parseFrom(byte[] data) throws i {
        h input = new h(CodedInputStream.newInstance(data));
        T message = (T) parsePartialFrom(input, ExtensionRegistryLite.getEmptyRegistry());
        try {
            input.in.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw new i(e.getMessage()).setUnfinishedMessage((v) message);
        }
        // Checks required fields only for results that implement v, while the library's parser
        // checks every message it parses.
        if (message instanceof v && !((v) message).isInitialized()) {
            throw new i("Message missing required fields").setUnfinishedMessage((v) message);
        }
        return message;
    }
}
