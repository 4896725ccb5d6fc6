/*
 * Fetches a page of replies for one item through comment/getReply and returns them as a
 * CommentsResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.CommentsResult;

final class ReplyCommentsRequest implements ApiRequest {

    final String itemId;

    final String itemType;

    final int start;

    final int limit;

    final String category1;

    final String category2;

    ReplyCommentsRequest(String itemId, String itemType, int start, int limit,
                         String category1, String category2) {
        this.itemId = itemId;
        this.itemType = itemType;

        this.start = start;
        this.limit = limit;
        this.category1 = category1;
        this.category2 = category2;
    }

    @Override
    public BaseModel execute() {
        return fetchReplies();
    }

    public CommentsResult fetchReplies() {
        ApiRequest2<CommentsResult> request = new ApiRequest2<CommentsResult>("comment", "getReply");

        // Every value is added without a null check, unlike PutActivityRequest, which skips null
        // fields.
        request.addReplaceParam("item_id", itemId);
        request.addReplaceParam("item_type", itemType);
        // start and limit are sent as decimal text, so start 0 and limit 20 become "0" and "20";
        // the caller chooses both.
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        request.addReplaceParam("cate_1", category1);
        request.addReplaceParam("cate_2", category2);

        return request.fetchWithCache(new CommentsResult(), -1);
    }
}
