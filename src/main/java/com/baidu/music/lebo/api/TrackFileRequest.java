/*
 * Wraps a track-file lookup by track id, format and quality as an ApiRequest, delegating each
 * fetch to ApiRequests.fetchTrackFileLink with the three stored values and returning its
 * TrackFileResult.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackFileResult;

final class TrackFileRequest implements ApiRequest {

    final long trackId;

    final String fileFormat;

    final String fileQuality;

    TrackFileRequest(long trackId, String fileFormat, String fileQuality) {
        this.trackId = trackId;
        this.fileFormat = fileFormat;
        this.fileQuality = fileQuality;
    }

    @Override
    public BaseModel execute() {
        return fetch();
    }

    public TrackFileResult fetch() {
        return ApiRequests.fetchTrackFileLink(trackId, fileFormat, fileQuality);
    }

}
