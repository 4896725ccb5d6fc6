/*
 * Fetches the full tag list from the tag getAllTags call with no parameters, passing 3600 to
 * fetchWithCache, and returns it as a CategoryLabelList.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.CategoryLabelList;

/**
 * 封裝ALLTags查詢的請求
 */
final class AllTagsRequest implements ApiRequest {

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public CategoryLabelList fetch() {
        ApiRequest2<CategoryLabelList> request = new ApiRequest2<>("tag", "getAllTags");
        return request.fetchWithCache(new CategoryLabelList(), 3600);
    }
}
