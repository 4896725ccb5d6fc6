/*
 * Hides and stops the loading wheel. PlayerServiceListener.onSeekCompleted posts it, even when the
 * player screen is hidden.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class HideSpinnerOnSeekTask implements Runnable {
    final PlayerServiceListener parent;

    HideSpinnerOnSeekTask(PlayerServiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressWheel.setVisibility(View.GONE);
        parent.owner.progressWheel.stopSpinning();
    }
}
