/*
 * Handles player error codes delivered through onProgress. Known codes first show a toast. The
 * listener then either retries by requesting the next track, or stops by setting playState 0,
 * sending change notification 1 and releasing the wake lock. Code -103, and code -3 when no
 * network is available, stop at once without consulting shouldRetry, after resetting to the
 * current track with argument 2.
 */
package com.baidu.music.lebo.logic.service;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.logic.player.OnProgressListener;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class PlayerErrorListener
        implements OnProgressListener {
    final PlayService playService;

    PlayerErrorListener(PlayService playService) {
        super();
        this.playService = playService;
    }

    @Override
    public void onProgress(int which) {
        PlayService.logMessage("onError: " + which);
        switch (which) {
            default:
                break;
            case -103:
                ToastUtils.showShortText("您已禁用移动网络播放，无法继续缓冲");
                this.playService.playState = 0;
                PlayService.resetToTrack(this.playService, this.playService.currentTrack, 2);
                this.playService.notifyChange(1);
                this.playService.releaseWakeLock();
                return;
            case -101:
                ToastUtils.showShortText("播放出错");
                break;
            case -3:
                ToastUtils.showShortText("网络出错");
                // While a network is still available, -3 falls through to the shared retry
                // decision like the other codes.
                if (!NetworkUtils.isNetworkAvailable(this.playService.getApplicationContext())) {
                    this.playService.playState = 0;
                    PlayService.resetToTrack(this.playService, this.playService.currentTrack, 2);
                    this.playService.notifyChange(1);
                    this.playService.releaseWakeLock();
                    return;
                }
                break;
            case -1:
            case 2:
                ToastUtils.showShortText("磁盘空间不足，无法播放");
                break;
            // Code 40 shows no toast; it clears state and then takes the shared retry-or-stop
            // path.
            case 40:
                this.playService.notifyStateCleared();
        }
        // Every code that does not return early reaches this point, including unlisted codes;
        // shouldRetry chooses between requestPlayNext(2) and stopping.
        if (this.playService.shouldRetry()) {
            this.playService.requestPlayNext(2);
            return;
        }
        this.playService.playState = 0;
        this.playService.notifyChange(1);
        this.playService.releaseWakeLock();
    }
}
