/*
 * Fetches ranking data from rank getNewMultiRankingList, sending only the args value and passing
 * 3600 to fetchWithCache, and returns a RankModel.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RankModel;

final class MultiRankingRequest implements ApiRequest {
    final String args;

    MultiRankingRequest(String args) {
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public RankModel fetch() {
        ApiRequest2<RankModel> request = new ApiRequest2<>("rank", "getNewMultiRankingList");
        request.addReplaceParam("args", args);
        return request.fetchWithCache(new RankModel(), 3600);
    }
}
