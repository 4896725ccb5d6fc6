/*
 * Shows the loading wheel and starts it spinning. It is posted when buffering starts (code 704)
 * and undone by the hide-spinner tasks.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class ShowSpinnerTask implements Runnable {
    final PlayerServiceListener parent;

    ShowSpinnerTask(PlayerServiceListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.progressWheel.setVisibility(View.VISIBLE);
        parent.owner.progressWheel.spin();
    }
}
