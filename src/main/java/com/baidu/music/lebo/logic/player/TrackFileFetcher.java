/*
 * Thread started from LocalPlayer.startPlayback that requests track file data for the player's
 * current track id and passes a successful result to fillTrackInfo; null and unsuccessful results
 * are dropped without notice.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.TrackFileResult;

class TrackFileFetcher extends Thread {
    final LocalPlayer player;

    TrackFileFetcher(LocalPlayer localPlayer) {
        super();
        player = localPlayer;
    }

    @Override
    public void run() {
        if (player.track != null) {
            // Runs on this thread, not the handler's looper, so the network request does not hold
            // up queued player commands.
            TrackFileResult result = ApiRequests.fetchTrackFileLink(player.track.trackId, "1", "");
            if (result != null) {
                if (result.isSuccess()) {
                    player.fillTrackInfo(result);
                }
            }
        }
    }
}
