/*
 * Fetches the child labels of one label through label getChildLabelList and returns Labels.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.Labels;

final class ChildLabelsRequest implements ApiRequest {

    final int labelId;

    ChildLabelsRequest(int labelId) {
        this.labelId = labelId;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Only the first page is requested: start is fixed at 1 and limit at 50. The int id is turned
     * into text by string concatenation.
     */
    public Labels fetch() {
        ApiRequest2<Labels> request = new ApiRequest2<>("label", "getChildLabelList");
        request.addReplaceParam("label_id", "" + labelId);
        request.addReplaceParam("start", "1");
        request.addReplaceParam("limit", "50");
        return request.fetchWithCache(new Labels(), 3600);
    }
}
