/*
 * Fetches artists for a hotword from tag getHotwordDetail and returns an ArtistResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;

//use for getHotwordDetail from api server,age is 3600L
final class HotwordArtistsRequest implements ApiRequest {
    final String hotwordId;
    final String hotwordType;

    HotwordArtistsRequest(String hotwordId, String hotwordType) {
        this.hotwordId = hotwordId;
        this.hotwordType = hotwordType;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Paging is fixed at start 1 and limit 30, and args is fixed at artist.*, so only the id and
     * type vary between calls.
     */
    public ArtistResult fetch() {
        ApiRequest2<ArtistResult> request = new ApiRequest2<>("tag", "getHotwordDetail");
        request.addReplaceParam("hotword_id", hotwordId);
        request.addReplaceParam("hotword_type", hotwordType);
        request.addIntParam("start", 1);
        request.addIntParam("limit", 30);
        request.addReplaceParam("args", "artist.*");
        return request.fetchWithCache(new ArtistResult(), 3600);
    }
}
