/*
 * Runs a search through search commonSearch for one page of results and returns a SearchResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SearchResult;

/**
 * 封裝搜索查詢的請求
 */
final class SearchRequest implements ApiRequest {

    final String query;
    final int pageNum;
    final int limit;
    final String args;

    SearchRequest(String query, int pageNum, int limit, String args) {
        this.query = query;
        this.pageNum = pageNum;
        this.limit = limit;
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * The query and args go through addReplaceParam, and pageNum and limit go through addIntParam.
     * -1 is passed to fetchWithCache, as for the activity and paged artist requests.
     */
    public SearchResult fetch() {
        ApiRequest2<SearchResult> request = new ApiRequest2<>("search", "commonSearch");
        request.addReplaceParam("query", query);
        request.addIntParam("page_num", pageNum);
        request.addIntParam("limit", limit);
        request.addReplaceParam("args", args);
        return request.fetchWithCache(new SearchResult(), -1);
    }
}
