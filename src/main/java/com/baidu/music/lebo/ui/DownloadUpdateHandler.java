/*
 * Receives loaded download lists as messages and writes them into the download management
 * fragment: one message kind carries the downloading list, the other the downloaded list. Each
 * kind stores its list on the fragment even when the view is gone. The views, the tab label and
 * the load status change only while the matching view exists. Any other message code goes to the
 * base handler alone.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.download.DownloadManager;

import java.util.List;

class DownloadUpdateHandler extends Handler {
    final UCDownloadMgtFragment fragment;

    DownloadUpdateHandler(UCDownloadMgtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int size;
        switch (msg.what) {
            // downloading list loaded
            case 103:
                // msg.obj must be a List or null; a null list counts as zero items below.
                fragment.downloadingPrograms = (List) msg.obj;
                if (fragment.downloadingView != null) {
                    fragment.downloadingView.setDownloadingProgramList(fragment.downloadingPrograms);
                    size = fragment.downloadingPrograms == null ? 0 : fragment.downloadingPrograms.size();
                    // Example: 3 tasks put 3 into the formatted tab label. 0 tasks use the label
                    // without a count and close the loading dialog.
                    if (size > 0) {
                        fragment.downloadingTab.setText(fragment.appContext.getString(R.string.lebo_me_download_mgt_downloading, Integer.valueOf(size)));
                    } else {
                        fragment.downloadingTab.setText(R.string.lebo_me_download_mgt_downloading_no_count);
                        DialogUtils.dismissLoadingDialog();
                    }
                    fragment.loadStatusContainer.onSuccess();
                }
                // pendingLoad is consumed once here; with a network available the loaded tasks are
                // resumed.
                if (fragment.pendingLoad) {
                    LeboLogger.debug("UCDownloadMgtFragment", "on sdcard changed -> " + fragment.pendingLoad);
                    fragment.pendingLoad = false;
                    // Without a network the flag is still cleared, so a later list message does
                    // not resume these tasks.
                    if (NetworkUtils.isNetworkAvailable(fragment.appContext)) {
                        LeboLogger.debug("UCDownloadMgtFragment", "on sdcard changed, resume download" + fragment.pendingLoad);
                        DownloadManager.getInstance(fragment.appContext).resumeTasks(fragment.downloadingPrograms);
                    }
                }
                break;
            // downloaded list loaded
            case 101:
                // Unlike the downloading case, this case handles no tab count and no pending flag.
                fragment.downloadedPrograms = (List) msg.obj;
                if (fragment.downloadedView != null) {
                    fragment.downloadedView.setDownloadedPrograms(fragment.downloadedPrograms);
                    fragment.loadStatusContainer.onSuccess();
                }
                break;
        }
        // The base handler runs after the switch for every message code.
        super.handleMessage(msg);
    }
}
