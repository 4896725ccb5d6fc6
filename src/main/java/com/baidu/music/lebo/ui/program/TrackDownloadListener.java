/*
 * Download listener for one track cell. It marks the cell as downloaded as soon as the download
 * starts, posting the change through the cell's handler; onFinish adds nothing.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.logic.download.DownloadRequestListener;

class TrackDownloadListener implements DownloadRequestListener {

    final CellTrack track;

    TrackDownloadListener(CellTrack track) {
        this.track = track;
    }


    @Override
    public void onStart() {
        track.mhandler.post(new MarkDownloadedTask(this));
    }


    @Override
    public void onFinish() {
        // Do nothing
    }
}
