/*
 * Fetches one page of a ranking of the given type from rank getRanking and returns an
 * AlbumsResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;

final class RankingRequest implements ApiRequest {
    final String rankType;
    final String args;
    final int start;
    final int limit;

    RankingRequest(String rankType, String args, int start, int limit) {
        this.rankType = rankType;
        this.args = args;
        this.start = start;
        this.limit = limit;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Rank type and args go through addReplaceParam, start and limit go through addIntParam, and
     * 3600 is passed to fetchWithCache.
     */
    public AlbumsResult fetch() {
        ApiRequest2<AlbumsResult> request = new ApiRequest2<>("rank", "getRanking");
        request.addReplaceParam("rank_type", rankType);
        request.addReplaceParam("args", args);
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        return request.fetchWithCache(new AlbumsResult(), 3600);
    }
}
