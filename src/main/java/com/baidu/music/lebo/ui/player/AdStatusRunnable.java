/*
 * Applies one advertisement status change to the player screen on the UI thread.
 * PlayerServiceListener creates it with the status, ad id and position, and posts it with
 * runOnUiThread. Known statuses first change the owner fragment's seeking flag, the operation lock
 * and the ad view. Every status, known or not, is then forwarded to the shared ad view.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.ui.LeboMain;

class AdStatusRunnable implements Runnable {
    final PlayerServiceListener parent;
    final int status;
    final int adId;
    final int position;

    AdStatusRunnable(PlayerServiceListener parent, int status, int adId, int position) {
        this.parent = parent;
        this.status = status;
        this.adId = adId;
        this.position = position;
    }

    @Override
    public void run() {
        // Status 5 locks both the app-wide operations and the control view while the ad shows.
        // Status 7 unlocks both. Status 8 also clears seeking and the track state. Status 6 only
        // clears seeking. Any other value skips the switch.
        switch (status) {
            case 4:
                if (PlayerFragmentNew.adView != null) {
                    PlayerFragmentNew.adView.setData();
                }
                break;
            case 5:
                parent.owner.showAd(adId);
                parent.owner.seeking = true;
                LeboMain.getInstance().setOperationEnabled(false);
                parent.owner.controlView.enableOperation(false);
                break;
            case 6:
                parent.owner.seeking = false;
                break;
            case 7:
                LeboMain.getInstance().setOperationEnabled(true);
                parent.owner.controlView.enableOperation(true);
                break;
            case 8:
                parent.owner.seeking = false;
                LeboMain.getInstance().setOperationEnabled(true);
                parent.owner.controlView.enableOperation(true);
                parent.owner.clearTrackState();
                break;
        }

        //将消息转发给adView
        if (PlayerFragmentNew.adView != null) {
            // The try block catches any exception from the ad view here, so it does not escape the
            // runnable on the UI thread.
            try {
                PlayerFragmentNew.adView.onAdvertisementStatusChanged(status, adId, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
