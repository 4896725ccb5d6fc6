/*
 * Holds the five query values for the Activity getActivityUsers call and, when executed, turns
 * them into one ApiRequest2 and returns the parsed PraiseUsersResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.PraiseUsersResult;

/**
 * 封裝點贊用戶查詢的請求
 */
final class ActivityUsersRequest implements ApiRequest {
    final int activityType;
    final String itemId;
    final int itemType;
    final int start;
    final int limit;

    ActivityUsersRequest(int activityType, String itemId, int itemType, int start, int limit) {
        this.activityType = activityType;
        this.itemId = itemId;
        this.itemType = itemType;
        this.start = start;
        this.limit = limit;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Builds a fresh request on each call, so fetch can run more than once. The four ints go
     * through addIntParam and itemId goes as text through addReplaceParam. It passes -1 to
     * fetchWithCache, where most requests here pass 3600.
     */
    public PraiseUsersResult fetch() {
        ApiRequest2<PraiseUsersResult> request = new ApiRequest2<>("Activity", "getActivityUsers");
        request.addIntParam("activity_type", activityType);
        request.addReplaceParam("item_id", itemId);
        request.addIntParam("item_type", itemType);
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        return request.fetchWithCache(new PraiseUsersResult(), -1);
    }
}
