package com.baidu.music.lebo.ui.player;

import android.view.View;

/**
 * Hides the owner fragment's send bar with GONE, which removes it from the layout. It acts on the
 * fragment through the owner reference.
 */
class HideIndicatorTask implements Runnable {
    final PlayerFragmentNew owner;

    HideIndicatorTask(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendBar.setVisibility(View.GONE);
    }
}
