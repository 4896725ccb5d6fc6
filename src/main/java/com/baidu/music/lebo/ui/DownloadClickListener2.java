/*
 * Starts a track download from a hot-list row, first requiring a network and asking for
 * confirmation on a mobile connection when mobile downloading is turned off.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.LeboApplication;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;

class DownloadClickListener2 implements View.OnClickListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView;

    DownloadClickListener2(MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView)
    {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View view)
    {
        // checkNetworkWithToast is expected to report a missing network to the user itself; when
        // it returns false nothing happens.
        if (this.operationView.adapter.fragment.checkNetworkWithToast())
            if ((NetworkUtils.isConnected(LeboApplication.getAppContext())) && NetworkUtils.isMobileNetwork(LeboApplication.getAppContext()) && (!AppSettings.getInstance().isUse3gDownloading()))
                DialogUtils.showDownloadWifiDialog(LeboMain.getInstance(), new DownloadLoginCallback2(this));
            else
                this.operationView.doDownload();
    }
}
