/*
 * Fetches one album's details through the album/getAlbumDetail call and returns the parsed
 * AlbumResult, with any error code the fetch wrote into it.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

final class AlbumDetailRequest implements ApiRequest {

    final long albumId;

    final String args;

    final String sort;

    AlbumDetailRequest(long albumId, String args, String sort) {
        this.albumId = albumId;
        this.args = args;
        this.sort = sort;
    }

    @Override
    public BaseModel execute() {
        ApiRequest2<AlbumResult> request = new ApiRequest2<AlbumResult>("album", "getAlbumDetail");
        request.addLongParam("album_id", albumId);
        request.addReplaceParam("args", args);
        // start and limit are fixed at 1 and 10, so only albumId, args and sort vary between
        // calls.
        request.addIntParam("start", 1);
        request.addIntParam("limit", 10);
        request.addReplaceParam("sort", sort);

        return request.fetchWithCache(new AlbumResult(), -1);
    }
}
