/*
 * Runnable that refreshes the batch-download space bar's label for the SD card download root from
 * the app settings, logging that path first.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.settings.AppSettings;

class SpaceLabelRefreshTask
    implements Runnable
{
    final BatchDownloadBaseFragment fragment;

    SpaceLabelRefreshTask(BatchDownloadBaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // The path is read when the task runs, so a changed download location is picked up on the
        // next refresh.
        String str = AppSettings.getInstance().getDownloadDirSdcardRoot();
        LeboLogger.debug("BatchDownloadBaseFragment", str);
        this.fragment.spaceBar.refreshSpaceLabel(str);
    }
}
