package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.FocusItem;

/**
 * The editors' "hot play" strip of the discovery feed. The answer mixes tracks, albums, DJs and topics, so it is
 * parsed by type like the recommendation feed.
 */
final class FocusListRequest implements ApiRequest {

    final String args;

    FocusListRequest(String args) {
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public FocusItem fetch() {
        ApiRequest2<FocusItem> request = new ApiRequest2<>("focus", "getFocusList");
        request.addReplaceParam("args", args);
        return request.fetchLegacy(new FocusItem(), 3600);
    }
}
