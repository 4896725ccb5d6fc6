/*
 * Receives play-state callbacks from the play service through a listener stub and passes them to
 * the player fragment. Work that touches views goes through progressHandler messages, through
 * View.post on the progress wheel, or through runOnUiThread. Most callbacks act only while the
 * owner's isShowing flag is set. onSeekCompleted and onAdvertisementStatusChanged act regardless
 * of it.
 */
package com.baidu.music.lebo.ui.player;

import android.os.RemoteException;
import android.util.Log;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayStateChangedListenerStub;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class PlayerServiceListener extends PlayStateChangedListenerStub {
    final PlayerFragmentNew owner;

    PlayerServiceListener(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onTrackInfoChanged() {
        LeboLogger.debug("PlayerFragmentNew", "onTrackInfoChanged()");
        if (owner.isShowing) {
            // Message 4 is sent to progressHandler only while the player screen is visible.
            owner.progressHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onStartPlay() {
        LeboLogger.debug("PlayerFragmentNew", "onStartPlay()");
        if (owner.isShowing) {
            owner.scheduleProgressUpdate();
        }
    }

    @Override
    public void onSeekCompleted() {
        LeboLogger.debug("PlayerFragmentNew", "onSeekCompleted()");
        // Progress updates are scheduled and the spinner hidden here even when the screen is
        // hidden.
        owner.scheduleProgressUpdate();

        owner.progressWheel.post(new HideSpinnerOnSeekTask(this));
    }

    @Override
    public void onPlayStateChanged() {
        LeboLogger.debug("PlayerFragmentNew", "onPlayStateChanged()");
        // canOperate is cleared on every state change, even while hidden, before the visibility
        // check.
        owner.canOperate = false;
        if (owner.isShowing) {
            owner.progressWheel.post(new HideSpinnerOnPlayTask(this));
            // Message 2 is queued with zero delay, so it runs after the messages already on the
            // handler.
            owner.progressHandler.sendEmptyMessageDelayed(2, 0L);
        }
    }

    @Override
    public void onBuffering() {
        LeboLogger.debug("PlayerFragmentNew", "onBuffering()");
        if (!owner.isShowing) {
        }
    }

    /**
     * Both hints are skipped for local playback (the remote isRepeating is the service's
     * isBuffering). Code 704 shows a toast and the spinner; 702 only hides the spinner.
     */
    @Override
    public void onInfo(int what, int extra) throws RemoteException {
        // 704: buffering started, 702: buffering ended
        if (704 == what && !owner.playService.isRepeating()) {
            ToastUtils.showShortText("正在缓冲数据，请稍候...");
            owner.progressWheel.post(new ShowSpinnerTask(this));
        } else if (702 == what && !owner.playService.isRepeating()) {
            owner.progressWheel.post(new HideSpinnerOnAdTask(this));
        }
    }

    @Override
    public void onAdvertisementStatusChanged(final int status, final int adId, final int vid) {
        Log.e("jdoe", "status: " + status + " adId: " + adId + " pos: " + vid);
        // This callback can come from outside the UI thread, so the view changes are wrapped in
        // AdStatusRunnable and run on the UI thread.
        LeboMain.getInstance().runOnUiThread(new AdStatusRunnable(this, status, adId, vid));
    }
}
