/*
 * Runnable that puts a track's download button back to the normal download icon and the "下载"
 * (download) label, undoing MarkDownloadedTask.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.R;

class ResetDownloadTask implements Runnable {

    final CellTrack track;

    ResetDownloadTask(CellTrack track) {
        this.track = track;
    }


    @Override
    public void run() {
        track.mDownload.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.toolbar_download_nor, 0, 0);
        track.mDownload.setText("下载");
    }
}
