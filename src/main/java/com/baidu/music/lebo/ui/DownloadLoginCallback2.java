/*
 * Callback from the mobile-network download dialog that turns on downloading over 3G and then
 * starts the pending download.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.download.TaskCallback;
import com.baidu.music.lebo.logic.settings.AppSettings;

class DownloadLoginCallback2 implements TaskCallback
{
    final DownloadClickListener2 downloadClick;

    DownloadLoginCallback2(DownloadClickListener2 downloadClick)
    {
        this.downloadClick = downloadClick;
    }

    @Override
    public void onStart()
    {
        // The setting is saved before downloading, so later downloads on mobile networks skip the
        // dialog.
        AppSettings.getInstance().setUse3gDownloading(true);
        this.downloadClick.operationView.doDownload();
    }

    @Override
    public void onStop()
    {
    }
}
