/*
 * Turns playback service callbacks into minibar handler messages, so the updates run through
 * MinibarHandler.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.service.PlayServiceListener;

class PlaybackStateListener
    implements PlayServiceListener
{
    final Minibar minibar;

    PlaybackStateListener(Minibar minibar)
    {
        this.minibar = minibar;
    }

    @Override
    public void onPlayInfoChanged()
    {
        // Code 2 triggers a full view update in MinibarHandler.
        this.minibar.mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onPlayStateChanged()
    {
        // Code 1 triggers a control and progress update in MinibarHandler.
        this.minibar.mHandler.sendEmptyMessage(1);
    }
}
