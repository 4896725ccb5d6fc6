/*
 * Fetches the list of ranking types through rank/getRankingTypes with no extra parameters, passing
 * -1 as the cache lifetime.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Ranks;

final class RankingTypesRequest implements ApiRequest {

	@Override
	public BaseModel execute() {
		return fetchRankingTypes();
	}

    public Ranks fetchRankingTypes() {
        return new ApiRequest2<Ranks>("rank", "getRankingTypes").
                fetchWithCache(new Ranks(), -1);
    }
}
