package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.FocusItem;

/**
 * Focus items (ads and picks) shown on the splash screen. The answer mixes tracks, albums, DJs and topics, so it is
 * parsed by type like the recommendation feed.
 */
final class FocusItemsRequest implements ApiRequest {

    final String args;

    FocusItemsRequest(String args) {
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public FocusItem fetch() {
        ApiRequest2<FocusItem> request = new ApiRequest2<>("focus", "getFocusItems");
        request.addReplaceParam("args", args);
        return request.fetchLegacy(new FocusItem(), 3600);
    }
}
