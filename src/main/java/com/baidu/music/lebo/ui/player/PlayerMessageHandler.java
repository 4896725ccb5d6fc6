/*
 * Dispatches player messages to fragment updates on the looper it was built with. Codes 1 and 2
 * keep the progress display ticking, 4 reloads everything for a new track, 5 refreshes views for
 * the current track, and 6 refreshes the playlist; other codes are ignored.
 */
package com.baidu.music.lebo.ui.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.baidu.music.lebo.LeboLogger;

class PlayerMessageHandler extends Handler {
    final PlayerFragmentNew fragment;

    PlayerMessageHandler(PlayerFragmentNew fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped unless the view exists and the fragment is showing; a dropped
        // message 1 is not rescheduled, so the progress loop stops until something sends it again.
        if (!fragment.viewCreated || !fragment.isShowing) return;
        LeboLogger.debug("PlayerFragmentNew", "handleMessage: " + msg.what);
        switch (msg.what) {
            case 1:
                fragment.updateProgress();
                try {
                    if (fragment.playService != null && (fragment.playService.isFavorite() || fragment.playService.getPlayMode() <= 100)) {
                        // Reschedules itself every 1000 ms while isFavorite is true or the play
                        // mode is 100 or lower, so a mode of 101 with isFavorite false stops the
                        // loop after this update.
                        fragment.progressHandler.sendEmptyMessageDelayed(1, 1000L);
                    }
                } catch (RemoteException e) {
                    LeboLogger.logException("PlayerFragmentNew", e);
                }
                break;
            case 2:
                try {
                    if (fragment.playService != null && fragment.playService.isFavorite()) {
                        LeboLogger.info("zds", "isplaying");
                        // adView is static on PlayerFragmentNew and may be null, so the timer is
                        // only resumed when an ad view exists.
                        if (PlayerFragmentNew.adView != null) {
                            PlayerFragmentNew.adView.resumeTimer();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // These run even if the service call above threw, since that catch only prints the
                // exception.
                fragment.updatePlayButton();
                fragment.scheduleProgressUpdate();
                fragment.trackAdapter.notifyDataSetChanged();
                break;
            case 4:
                fragment.loadCurrentTrack();
                fragment.restoreListeners();
                fragment.updateTrackInfo();
                fragment.trackAdapter.notifyDataSetChanged();
                fragment.loadTrackStatus();
                fragment.loadComments(true);
                fragment.loadTrackPage(30);
                fragment.loadProgramInfo();
                fragment.updateProgress();
                fragment.updateDownloadButton();
                break;
            case 5:
                fragment.loadCurrentTrack();
                fragment.updateViews();
                try {
                    if (fragment.playService != null && fragment.playService.isFavorite()) {
                        fragment.scheduleProgressUpdate();
                    }
                } catch (RemoteException e3) {
                    e3.printStackTrace();
                }
                break;
            case 6:
                fragment.updatePlaylist();
                break;
        }
    }
}
