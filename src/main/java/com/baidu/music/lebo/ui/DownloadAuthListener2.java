package com.baidu.music.lebo.ui;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class DownloadAuthListener2 extends AuthorizationListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView;

    DownloadAuthListener2(MainHotFragment.LeboExpandableListItemAdapter.OperationView paramOperationView)
    {
        this.operationView = paramOperationView;
    }

    /**
     * A failed authorization starts nothing and gives no feedback from here.
     */
    @Override
    public void onFailed(int paramInt, String paramString)
    {
    }

    @Override
    public void onSuccess()
    {
        // The download only proceeds after authorization succeeds.
        this.operationView.onDownload();
    }
}
