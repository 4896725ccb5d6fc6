package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SugSearchResult;

/**
 * Suggestions (songs, DJs, programmes) for the keyword typed so far.
 */
final class SearchSuggestionRequest implements ApiRequest {

    final String query;

    SearchSuggestionRequest(String query) {
        this.query = query;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public SugSearchResult fetch() {
        ApiRequest2<SugSearchResult> request = new ApiRequest2<>("search", "getSuggestion");
        request.addReplaceParam("query", query);
        return request.fetchWithCache(new SugSearchResult(), 3600);
    }
}
