/*
 * Handles end of playback for LocalPlayer: it resets the audio player and prepares the same track
 * path again so the track can be replayed, marks the statistics action with fs 1, then calls
 * notifyCompletion.
 */
package com.baidu.music.lebo.logic.player;

import com.baidu.music.lebo.logic.action.LocalPlayAction;
import com.baidu.util.audiocore.AudioPlayer;
import com.baidu.util.audiocore.AudioPlayer.OnCompletionListener;

class LocalPlayerCompletionListener implements OnCompletionListener {
    final LocalPlayer player;

    LocalPlayerCompletionListener(LocalPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(AudioPlayer mp) {
        // 重新准备当前音频, 然后通知播放完成
        try {
            // Every Throwable is caught, so when re-preparing fails, prepared stays false and
            // completion is still marked and reported.
            if (player.audioPlayer != null) {
                player.audioPlayer.reset();
                player.prepared = false;
                if (player.track != null) {
                    player.audioPlayer.setDataSource(player.track.path);
                    player.audioPlayer.prepare();
                    player.prepared = true;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        LocalPlayAction action = player.getStatistics();
        if (action != null) {
            action.fs = 1;
        }
        player.notifyCompletion();
    }
}
