/*
 * Refreshes the player fragment's download button. PlayerPrepareListener posts it to
 * progressHandler when a download request starts.
 */
package com.baidu.music.lebo.ui.player;

class RefreshPlayerTask implements Runnable {
    final PlayerPrepareListener parent;

    RefreshPlayerTask(PlayerPrepareListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.updateDownloadButton();
    }
}
