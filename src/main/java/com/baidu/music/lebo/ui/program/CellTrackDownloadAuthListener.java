/*
 * Authorization listener that retries the download on the CellTrack it holds once authorization
 * succeeds; a failed authorization is ignored with no feedback.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class CellTrackDownloadAuthListener extends AuthorizationListener {
    final CellTrack track;
    
    CellTrackDownloadAuthListener(CellTrack cellTrack) {
        this.track = cellTrack;
    }

    @Override
    public void onSuccess() {
        track.DownloadTrack();
    }

    @Override
    public void onFailed(int code, String message) {
    }
}
