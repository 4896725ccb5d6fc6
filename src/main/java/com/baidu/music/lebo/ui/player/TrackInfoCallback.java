/*
 * Passes a track-info response to the player fragment, which shows the song's info as the track
 * brief.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfoResult;

class TrackInfoCallback implements DataCallback {
    final PlayerFragmentNew owner;

    TrackInfoCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onTrackInfoResult((TrackInfoResult) model);
    }

    @Override
    public void onError(int errno, String msg) {
        // Errors pass null to updateTrackBrief even while hidden. Successful results are ignored
        // while hidden.
        owner.updateTrackBrief(null);
    }

    public void onTrackInfoResult(TrackInfoResult result) {
        // A result that arrives after the screen is hidden is dropped.
        if (!owner.isShowing) {
            return;
        }

        // A result with no data or no song leaves the brief unchanged, unlike an error, which
        // passes null.
        if (result != null && result.data != null && result.data.song != null) {
            owner.updateTrackBrief(result.data.song.info);
        }
    }
}
