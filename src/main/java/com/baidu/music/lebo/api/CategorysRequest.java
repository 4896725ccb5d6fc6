/*
 * Wraps a category lookup by parent id as an ApiRequest, delegating each fetch to
 * ApiRequests.fetchRootTags with that id and returning its Categorys.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Categorys;

/**
 * 封裝類別查詢的請求
 */
final class CategorysRequest implements ApiRequest {

    final String parentId;

    CategorysRequest(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public Categorys fetch() {
        return ApiRequests.fetchRootTags(parentId);
    }
}
