/*
 * Download request listener. When the request starts, it posts RefreshPlayerTask to
 * progressHandler so the download button refreshes; onFinish does nothing.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.logic.download.DownloadRequestListener;

class PlayerPrepareListener implements DownloadRequestListener {
	final PlayerFragmentNew owner;

	PlayerPrepareListener(PlayerFragmentNew owner) {
		this.owner = owner;
	}

    @Override
    public void onStart() {
        owner.progressHandler.post(new RefreshPlayerTask(this));
    }

    @Override
    public void onFinish() {
    }
}
