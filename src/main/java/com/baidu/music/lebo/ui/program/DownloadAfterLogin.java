/*
 * Callback for CellTrack's mobile-data download dialog: onStart permanently enables mobile
 * downloading and retries the cell's download, while onStop does nothing.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class DownloadAfterLogin implements TaskCallback {
    final CellTrack cellTrack;

    DownloadAfterLogin(CellTrack track) {
        cellTrack = track;
    }

    @Override
    public void onStart() {
        AppSettings.getInstance().setUse3gDownloading(true);
        cellTrack.onDownload();
    }

    @Override
    public void onStop() {
        
    }
}
