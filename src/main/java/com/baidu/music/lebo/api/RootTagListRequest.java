/*
 * Fetches the root tag list, asking for thirty entries from start 1, through tag/getRootTagList.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Categorys;

final class RootTagListRequest implements ApiRequest {
	
	RootTagListRequest() {}

	@Override
	public BaseModel execute() {
		return fetchRootTags();
	}

    public Categorys fetchRootTags() {
        ApiRequest2<Categorys> request = new ApiRequest2<Categorys>("tag", "getRootTagList");
        request.addReplaceParam("start", "1");
        request.addReplaceParam("limit", "30");
        // Cache lifetime 30 × 24 × 3600 = 2,592,000, far longer than the 3600 that fetch passes.
        return request.fetchWithCache(new Categorys(), 30 * 24 * 3600);
    }
}
