/*
 * Fetches a page of recommendations from recommend getRecommendListForYou and returns a
 * RecommendItem.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;

/**
 * 封裝為你推薦列表查詢的請求
 */
final class RecommendForYouRequest implements ApiRequest {

    final int page;
    final String tags;
    final String refresh;
    final String args;

    RecommendForYouRequest(int page, String tags, String refresh, String args) {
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
     * Page size is fixed at 10 and the page number is sent as text. Unlike most requests here, it
     * finishes with fetchLegacy rather than fetchWithCache, still passing 3600.
     */
    public RecommendItem fetch() {
        ApiRequest2<RecommendItem> request = new ApiRequest2<>("recommend", "getRecommendListForYou");
        request.addReplaceParam("page", String.valueOf(page));
        request.addReplaceParam("limit", "10");
        request.addReplaceParam("tags", tags);
        request.addReplaceParam("refresh", refresh);
        request.addReplaceParam("args", args);
        return request.fetchLegacy(new RecommendItem(), 3600);
    }

}
