/*
 * Builds the same getRecommendListEx request as RecommendListCachedRequest and hands it to
 * loadFromCacheLegacy, returning a RecommendItem.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;

final class RecommendListRequest implements ApiRequest {
    final int page;
    final String tags;
    final String refresh;
    final String args;

    RecommendListRequest(int page, String tags, String refresh, String args) {
        this.page = page;
        this.tags = tags;
        this.refresh = refresh;
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * The page is sent as text and limit is fixed at 10. loadFromCacheLegacy receives only the
     * model, with no second argument such as the 3600 the other recommendation requests pass.
     */
    public RecommendItem fetch() {
        ApiRequest2<RecommendItem> request = new ApiRequest2<>("recommend", "getRecommendListEx");
        request.addReplaceParam("page", String.valueOf(page));
        request.addReplaceParam("limit", "10");
        request.addReplaceParam("tags", tags);
        request.addReplaceParam("refresh", refresh);
        request.addReplaceParam("args", args);
        return request.loadFromCacheLegacy(new RecommendItem());
    }
}
