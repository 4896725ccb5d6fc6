package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.update.UpdateHelper;
import com.baidu.music.lebo.logic.update.UpdateListener;

class UpdateTipRunnable implements Runnable {
    final MainFragment fragment;
    final UpdateListener listener;

    UpdateTipRunnable(MainFragment fragment, UpdateListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Asks whether a newer version exists; the listener shows or hides the tip icon.
     */
    @Override
    public void run() {
        UpdateHelper.getInstance().checkHasNewVersion(listener);
    }
}
