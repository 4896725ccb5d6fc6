/*
 * Posted by TrackDownloadListener to switch a track's download button to the downloaded icon and
 * the "已下载" (downloaded) label; ResetDownloadTask sets the opposite state.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.R;

class MarkDownloadedTask implements Runnable {

    final TrackDownloadListener owner;

    MarkDownloadedTask(TrackDownloadListener o) {
        owner = o;
    }


    @Override
    public void run() {
        owner.track.mDownload.setCompoundDrawablesWithIntrinsicBounds(0,
                R.drawable.toolbar_downloaded, 0, 0);
        owner.track.mDownload.setText("已下载");
    }
}
