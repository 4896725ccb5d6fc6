/*
 * Starts the download once authorization succeeds. A failed authorization is ignored, so nothing
 * is downloaded.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class PlayerAuthSuccessListener extends AuthorizationListener {
	final PlayerFragmentNew owner;

	PlayerAuthSuccessListener(PlayerFragmentNew owner) {
		this.owner = owner;
	}

    @Override
    public void onSuccess() {
        owner.startDownload();
    }

    @Override
    public void onFailed(int code, String message) {
    }
}
