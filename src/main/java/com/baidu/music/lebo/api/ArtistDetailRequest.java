/*
 * Fetches an artist's detail from artist getArtistDetail by a string id plus an args value,
 * returning an ArtistResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;

/**
 * 封裝歌手詳細信息查詢的請求
 */
final class ArtistDetailRequest implements ApiRequest {
    final String artistId;
    final String args;

    ArtistDetailRequest(String artistId, String args) {
        this.artistId = artistId;
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Both values go through addReplaceParam as given, with no paging parameters, and 3600 is
     * passed to fetchWithCache.
     */
    public ArtistResult fetch() {
        ApiRequest2<ArtistResult> request = new ApiRequest2<>("artist", "getArtistDetail");
        request.addReplaceParam("artist_id", artistId);
        request.addReplaceParam("args", args);
        return request.fetchWithCache(new ArtistResult(), 3600);
    }

}
