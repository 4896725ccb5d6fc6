/*
 * Fetches topic results for a hotword from tag getHotwordDetail and returns an H5TopicResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.H5TopicResult;

// use for getHotwordDetail from api server
final class HotwordTopicRequest implements ApiRequest {
    final String hotwordId;
    final String hotwordType;

    HotwordTopicRequest(String hotwordId, String hotwordType) {
        this.hotwordId = hotwordId;
        this.hotwordType = hotwordType;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Uses fixed paging of start 1 and limit 30 and, unlike the album and artist variants, sends
     * no args parameter.
     */
    public H5TopicResult fetch() {
        ApiRequest2<H5TopicResult> request = new ApiRequest2<>("tag", "getHotwordDetail");
        request.addReplaceParam("hotword_id", hotwordId);
        request.addReplaceParam("hotword_type", hotwordType);
        request.addIntParam("start", 1);
        request.addIntParam("limit", 30);
        return request.fetchWithCache(new H5TopicResult(), 3600);
    }
}
