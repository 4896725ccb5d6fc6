/*
 * Fetches details for one song from song getSongInfo by id and args, returning a TrackInfoResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfoResult;

final class SongInfoRequest implements ApiRequest {

    final String songId;
    final String args;

    SongInfoRequest(String songId, String args) {
        this.songId = songId;
        this.args = args;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    /**
     * Both values are sent unchanged through addReplaceParam, and 3600 is passed to
     * fetchWithCache.
     */
    public TrackInfoResult fetch() {
        ApiRequest2<TrackInfoResult> request = new ApiRequest2<>("song", "getSongInfo");
        request.addReplaceParam("song_id", songId);
        request.addReplaceParam("args", args);
        return request.fetchWithCache(new TrackInfoResult(), 3600);
    }
}
