package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class MinibarPlayPauseListener
    implements View.OnClickListener
{
    final Minibar minibar;

    MinibarPlayPauseListener(Minibar paramMinibar)
    {
        this.minibar = paramMinibar;
    }

    @Override
    public void onClick(View paramView)
    {
        // Skipping is ignored on an empty playlist.
        if (!PlaylistManager.getInstance().isPlaylistEmpty())
            PlayServiceController.getInstance().skipToNext();
    }
}
