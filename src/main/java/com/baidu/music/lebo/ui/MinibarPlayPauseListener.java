/*
 * Minibar control that skips to the next track, doing nothing when the playlist is empty.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class MinibarPlayPauseListener
    implements View.OnClickListener
{
    final Minibar minibar;

    MinibarPlayPauseListener(Minibar minibar)
    {
        this.minibar = minibar;
    }

    @Override
    public void onClick(View view)
    {
        if (!PlaylistManager.getInstance().isPlaylistEmpty())
            PlayServiceController.getInstance().skipToNext();
    }
}
