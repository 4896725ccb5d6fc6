/*
 * Collects app ids in a growable list and hands each built AppIdList an unmodifiable copy, so ids
 * added after buildPartial() never reach an earlier result.
 */
package com.chat.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of AppIdList: holds the field values and presence bits until build().
 */
public final class AppIdListBuilder extends com.a.a.k {
    /**
     * Keeps the order of addAppId() calls, duplicates included.
     */
    private List<Integer> appIdList = new ArrayList<Integer>();

    static AppIdListBuilder create() {
        return new AppIdListBuilder();
    }

    public AppIdListBuilder addAppId(int value) {
        appIdList.add(value);
        return this;
    }

    public AppIdList build() {
        return checked(buildPartial());
    }

    public AppIdList buildPartial() {
        AppIdList result = new AppIdList(this);
        result.appIdList = Collections.unmodifiableList(new ArrayList<Integer>(appIdList));
        return result;
    }

}
