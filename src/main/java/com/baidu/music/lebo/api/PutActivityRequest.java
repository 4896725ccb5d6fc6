/*
 * Records a user activity on an item through activity/putActivity, sending only the fields that
 * are not null, and returns the server's BooleanResultModel reply.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

final class PutActivityRequest implements ApiRequest {

    final String itemId;

    final String itemType;

    final String activityType;

    final String actionData;

    final String album;

    final String category1;

    final String category2;

    PutActivityRequest(String itemId, String itemType,
                       String activityType, String actionData, String album, String category1, String category2) {
        this.itemId = itemId;
        this.itemType = itemType;

        this.activityType = activityType;
        this.actionData = actionData;
        this.album = album;
        this.category1 = category1;
        this.category2 = category2;
    }

    @Override
    public BaseModel execute() {
        return putActivity();
    }

    public BooleanResultModel putActivity() {
        ApiRequest2<BooleanResultModel> request = new ApiRequest2<BooleanResultModel>("activity",
                "putActivity");
        // A null field is left out of the request entirely rather than sent empty, so callers pass
        // null for values they lack; an empty string is still sent.
        if (null != itemId)
            request.addReplaceParam("item_id", itemId);
        if (null != itemType)
            request.addReplaceParam("item_type", itemType);
        if (null != activityType)
            request.addReplaceParam("activity_type", activityType);
        if (null != actionData)
            request.addReplaceParam("action_data", actionData);
        if (null != album)
            request.addReplaceParam("album", album);
        // The category keys here are cate_1 and cate_2, while PutActivityCategoryRequest sends the
        // same values as category1 and category2.
        if (null != category1)
            request.addReplaceParam("cate_1", category1);
        if (null != category2)
            request.addReplaceParam("cate_2", category2);

        // Goes through fetchWithCache with lifetime -1, so a non-empty reply is also stored in the
        // cache under this URL's key.
        return request.fetchWithCache(new BooleanResultModel(), -1);
    }
}
