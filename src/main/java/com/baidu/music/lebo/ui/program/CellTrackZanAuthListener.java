/*
 * Authorization listener that runs the CellTrack's ZanTrack action after a successful
 * authorization and does nothing when authorization fails.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class CellTrackZanAuthListener extends AuthorizationListener {
    final CellTrack track;

    CellTrackZanAuthListener(CellTrack cellTrack) {
        this.track = cellTrack;
    }

    @Override
    public void onSuccess() {
        track.ZanTrack();
    }

    @Override
    public void onFailed(int code, String message) {
    }
};
