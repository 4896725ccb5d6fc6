/*
 * Hides and stops the loading wheel. It is posted on the wheel's view after the playback state
 * changes, while the player screen is showing.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class HideSpinnerOnPlayTask implements Runnable {
    final PlayerServiceListener parent;

    HideSpinnerOnPlayTask(PlayerServiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressWheel.setVisibility(View.GONE);
        parent.owner.progressWheel.stopSpinning();
    }
}
