/*
 * Handler that runs its base message handling first and then hands each message to the
 * batch-download fragment's storage handling.
 */
package com.baidu.music.lebo.ui;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

class BatchDownloadHandler extends LooperHandler
{
    final BatchDownloadBaseFragment fragment;

    BatchDownloadHandler(BatchDownloadBaseFragment fragment, String name)
    {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // This runs after the base handling, so the fragment sees each message only once the base
        // class has processed it.
        fragment.handleStorageMessage(msg);
    }
}
