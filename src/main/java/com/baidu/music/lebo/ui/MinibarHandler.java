/*
 * Dispatches minibar update messages, dropping all of them until the minibar reports it is
 * initialised.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

class MinibarHandler extends Handler
{
    final Minibar minibar;

    MinibarHandler(Minibar minibar)
    {
        this.minibar = minibar;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (!this.minibar.mInited)
            return;
        switch (msg.what)
        {
        // Unknown message codes are ignored.
        default:
            return;
        // Code 1, sent on play state changes, refreshes the controls and progress; code 2, sent on
        // track info changes, refreshes the views.
        case 1:
            this.minibar.updateControl();
            this.minibar.updateProgress();
            return;
        case 2:
            this.minibar.updateViews();
            return;
        // Code 3 has no body and falls through to the progress-only update below.
        case 3:
        }
        this.minibar.updateProgress();
    }
}
