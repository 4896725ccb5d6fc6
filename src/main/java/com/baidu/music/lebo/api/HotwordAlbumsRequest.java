/*
 * Fetches albums for a hotword from tag getHotwordDetail, with caller-chosen paging and args, and
 * returns an AlbumsResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.BaseModel;

final class HotwordAlbumsRequest implements ApiRequest {

    final String hotwordId;

    final String hotwordType;

    final int start;

    final int limit;

    final String args;

    HotwordAlbumsRequest(String hotwordId, String hotwordType, int start, int limit, String args) {
        this.hotwordId = hotwordId;
        this.hotwordType = hotwordType;
        this.start = start;
        this.limit = limit;
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Ids and args go through addReplaceParam and the paging ints through addIntParam.
     * HotwordArtistsRequest and HotwordTopicRequest use the same call with fixed paging of 1 and
     * 30, and all three pass 3600 to fetchWithCache.
     */
    public AlbumsResult fetch() {
        ApiRequest2<AlbumsResult> request = new ApiRequest2<>("tag", "getHotwordDetail");
        request.addReplaceParam("hotword_id", hotwordId);
        request.addReplaceParam("hotword_type", hotwordType);
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        request.addReplaceParam("args", args);
        return request.fetchWithCache(new AlbumsResult(), 3600);
    }

}
