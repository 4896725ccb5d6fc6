package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Categorys;

/**
 * The sub-categories of one main category.
 */
final class CategorysByTagRequest implements ApiRequest {

    final String tagId;

    CategorysByTagRequest(String tagId) {
        this.tagId = tagId;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public Categorys fetch() {
        ApiRequest2<Categorys> request = new ApiRequest2<Categorys>("tag", "getChildTagList");
        request.addReplaceParam("tag_id", tagId);
        return request.fetchWithCache(new Categorys(), 3600);
    }
}
