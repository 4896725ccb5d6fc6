/*
 * Gathers the query fields for a MessageQuery: device id, uid, message type and app id, flagged by
 * bits 0x1 to 0x8. It also collects a list of message strings, which buildPartial() encodes to
 * UTF-8 ByteStrings inside an unmodifiable lazy string list.
 */
package com.chat.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of MessageQuery: holds the field values and presence bits until build().
 */
public final class MessageQueryBuilder extends com.a.a.k {
    /**
     * The mask covers the four scalar fields only; msgList and timeRange carry no bit.
     */
    private int bits;
    private Object deviceId = "";
    private Object uid = "";
    private int msgType;
    private List<String> msgList = new ArrayList<String>();
    private int appId;
    /**
     * Stays the TimeRange default instance and is copied into every built query as is.
     */
    private TimeRange timeRange = TimeRange.getDefaultInstance();

    static MessageQueryBuilder create() {
        return new MessageQueryBuilder();
    }

    public MessageQueryBuilder setDeviceId(String value) {
        deviceId = value;
        bits |= 0x1;
        return this;
    }

    public MessageQueryBuilder setUid(String value) {
        uid = value;
        bits |= 0x2;
        return this;
    }

    public MessageQueryBuilder setMsgType(int value) {
        msgType = value;
        bits |= 0x4;
        return this;
    }

    public MessageQueryBuilder setAppId(int value) {
        appId = value;
        bits |= 0x8;
        return this;
    }

    public MessageQueryBuilder addMsgList(String value) {
        msgList.add(value);
        return this;
    }

    public MessageQuery build() {
        return checked(buildPartial());
    }

    public MessageQuery buildPartial() {
        MessageQuery result = new MessageQuery(this);
        result.deviceId = deviceId;
        result.uid = uid;
        result.msgType = msgType;
        com.google.protobuf.LazyStringArrayList list = new com.google.protobuf.LazyStringArrayList();
        // Each string is copied into UTF-8 bytes, so the result holds a snapshot; for example,
        // adding "a" and then "b" gives a two-entry list in that order.
        for (String s : msgList) {
            list.add(com.google.protobuf.ByteString.copyFromUtf8(s));
        }
        result.msgList = new com.google.protobuf.UnmodifiableLazyStringList(list);
        result.appId = appId;
        result.timeRange = timeRange;
        result.bitField0 = bits;
        return result;
    }

}
