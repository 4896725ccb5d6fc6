/*
 * Requests one page of an artist's detail from artist getArtistDetail by numeric id and returns an
 * ArtistResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;

/**
 * 封裝歌手詳細信息查詢的請求
 */
final class ArtistDetailPagedRequest implements ApiRequest {
    final long artistId;
    final int start;
    final int limit;
    final String args;

    ArtistDetailPagedRequest(long artistId, int start, int limit, String args) {
        this.artistId = artistId;
        this.start = start;
        this.limit = limit;
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Sends artistId through addLongParam and the paging ints through addIntParam, and passes -1
     * to fetchWithCache. ArtistDetailRequest uses the same call with a string id, no paging and
     * 3600.
     */
    public ArtistResult fetch() {
        ApiRequest2<ArtistResult> request = new ApiRequest2<>("artist", "getArtistDetail");
        request.addLongParam("artist_id", artistId);
        request.addIntParam("start", start);
        request.addIntParam("limit", limit);
        request.addReplaceParam("args", args);
        return request.fetchWithCache(new ArtistResult(), -1);
    }

}
