/*
 * Authorization listener that starts the hot-list row's download once login succeeds; a failure is
 * ignored.
 */
package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class DownloadAuthListener2 extends AuthorizationListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView;

    DownloadAuthListener2(MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView)
    {
        this.operationView = operationView;
    }

    @Override
    public void onFailed(int resultCode, String resultTip)
    {
    }

    @Override
    public void onSuccess()
    {
        // Calls onDownload again, so the download is retried with the now-authorized account.
        this.operationView.onDownload();
    }
}
