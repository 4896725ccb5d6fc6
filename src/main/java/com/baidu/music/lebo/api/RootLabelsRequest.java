/*
 * Fetches the top-level labels from label getRootLabelList with start fixed at 1 and limit at 30,
 * passing 3600 to fetchWithCache, and returns Labels.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Labels;

final class RootLabelsRequest implements ApiRequest {

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public Labels fetch() {
        ApiRequest2<Labels> request = new ApiRequest2<>("label", "getRootLabelList");
        request.addReplaceParam("start", "1");
        request.addReplaceParam("limit", "30");
        return request.fetchWithCache(new Labels(), 3600);
    }
}
