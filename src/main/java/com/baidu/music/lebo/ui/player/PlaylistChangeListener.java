/*
 * Tells the player fragment that the playlist changed by sending message 6 to its progressHandler.
 * The message is sent whether or not the screen is showing.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.playlist.PlaylistListener;

class PlaylistChangeListener implements PlaylistListener {
    final PlayerFragmentNew owner;

    PlaylistChangeListener(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaylistChanged() {
        LeboLogger.debug("PlayerFragmentNew", "onPlayListChanged");
        owner.progressHandler.sendEmptyMessage(6);
    }
}
