/*
 * Hides and stops the loading wheel. PlayerServiceListener.onInfo posts it through View.post when
 * buffering ends (code 702).
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class HideSpinnerOnAdTask implements Runnable {
    final PlayerServiceListener parent;

    HideSpinnerOnAdTask(PlayerServiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressWheel.setVisibility(View.GONE);
        parent.owner.progressWheel.stopSpinning();
    }
}
