/*
 * Handles the server reply to a ZanTrack request from a CellTrack row: a failure shows a retry
 * toast and a success updates the row.
 */
package com.baidu.music.lebo.ui.program;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class CellTrackZanCallback implements DataCallback {
    final CellTrack track;

    CellTrackZanCallback(CellTrack cellTrack) {
        this.track = cellTrack;
    }

    @Override
    public void onDateGet(BaseModel entity) {
        onZanSuccess((BooleanResultModel) entity);
    }

    @Override
    public void onError(int errorCode, String message) {
        Toast.makeText(track.mContext, "赞失败，请重试", Toast.LENGTH_SHORT).show();
    }

    public void onZanSuccess(BooleanResultModel result) {
        // The reply's content is not inspected. Any success marks the track as liked, adds one to
        // its like count and redraws the row, passing whether this track is the one now playing.
        track.mTrackInfo.isZan = true;
        track.mTrackInfo.statistics.zanCount += 1;
        track.updateView(PlayServiceController.getInstance().isCurrentTrack(track.mTrackInfo.id + ""));
    }
};
