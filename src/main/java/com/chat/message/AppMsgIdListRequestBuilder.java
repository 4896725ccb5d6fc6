/*
 * Gathers a device id and a list of AppLastMessage entries, then buildPartial() copies them into
 * an AppMsgIdListRequest, with the list frozen as an unmodifiable snapshot.
 */
package com.chat.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of AppMsgIdListRequest: holds the field values and presence bits until build().
 */
public final class AppMsgIdListRequestBuilder extends com.a.a.k {
    /**
     * Only deviceId has a presence bit (0x1); the list has none, so an empty list is its unset
     * state.
     */
    private int bits;
    /**
     * Typed Object but only ever given a String here; it starts as the empty string.
     */
    private Object deviceId = "";
    private List<AppLastMessage> appMsgIdList = new ArrayList<AppLastMessage>();

    static AppMsgIdListRequestBuilder create() {
        return new AppMsgIdListRequestBuilder();
    }

    public AppMsgIdListRequestBuilder setDeviceId(String value) {
        deviceId = value;
        bits |= 0x1;
        return this;
    }

    public AppMsgIdListRequestBuilder addAppMsgIdList(AppLastMessage value) {
        appMsgIdList.add(value);
        return this;
    }

    public AppMsgIdListRequest build() {
        return checked(buildPartial());
    }

    public AppMsgIdListRequest buildPartial() {
        AppMsgIdListRequest result = new AppMsgIdListRequest(this);
        result.deviceId = deviceId;
        result.appMsgIdList = Collections.unmodifiableList(new ArrayList<AppLastMessage>(appMsgIdList));
        result.bitField0 = bits;
        return result;
    }

}
