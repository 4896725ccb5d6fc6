package com.baidu.music.lebo.ui;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class BatchDownloadHandler extends LooperHandler
{
    final BatchDownloadBaseFragment fragment;

    /**
     * The string is passed through to LooperHandler unchanged.
     */
    BatchDownloadHandler(BatchDownloadBaseFragment paramBatchDownloadBaseFragment, String paramString)
    {
        super(paramString);
        this.fragment = paramBatchDownloadBaseFragment;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        // Base handling runs first, then every message goes to the fragment whatever its what
        // value.
        super.handleMessage(paramMessage);
        fragment.handleStorageMessage(paramMessage);
    }
}
