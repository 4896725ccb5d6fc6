/*
 * Minibar play control that acts on the playback service only when the playlist has entries.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class MinibarPlayClickListener
    implements View.OnClickListener
{
    final Minibar minibar;

    MinibarPlayClickListener(Minibar minibar)
    {
        this.minibar = minibar;
    }

    @Override
    public void onClick(View view)
    {
        // With an empty playlist the click does nothing.
        if (!PlaylistManager.getInstance().isPlaylistEmpty())
        {
            if (PlayServiceController.getInstance().isPlaying())
            {
                PlayServiceController.getInstance().resume();
                return;
            }
            PlayServiceController.getInstance().pause();
        }
    }
}
