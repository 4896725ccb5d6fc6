/*
 * Fetches a page of the recommendation list from recommend getRecommendListEx and returns a
 * RecommendItem.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;

final class RecommendListCachedRequest implements ApiRequest {
    final int page;
    final String tags;
    final String refresh;
    final String args;

    RecommendListCachedRequest(int page, String tags, String refresh, String args) {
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
     * Sends the same parameters as RecommendListRequest, including the fixed limit of 10, but ends
     * with fetchRawLegacy and a 3600 argument. RecommendListRequest instead calls
     * loadFromCacheLegacy on an identical request.
     */
    public RecommendItem fetch() {
        ApiRequest2<RecommendItem> request = new ApiRequest2<>("recommend", "getRecommendListEx");
        request.addReplaceParam("page", String.valueOf(page));
        request.addReplaceParam("limit", "10");
        request.addReplaceParam("tags", tags);
        request.addReplaceParam("refresh", refresh);
        request.addReplaceParam("args", args);
        return request.fetchRawLegacy(new RecommendItem(), 3600);
    }
}
