/*
 * Likes the current track once login authorization succeeds. A failed login does nothing.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class PlayerLoginListener extends AuthorizationListener {
    final PlayerFragmentNew owner;

    PlayerLoginListener(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.likeTrack();
    }

    @Override
    public void onFailed(int code, String message) {
    }
}
