/*
 * Refreshes the fragment's progress display only while its view is created, so a late run after
 * teardown does nothing.
 */
package com.baidu.music.lebo.ui.player;

class UpdateProgressRunnable implements Runnable {
    final PlayerFragmentNew fragment;

    UpdateProgressRunnable(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.viewCreated) return;
        fragment.updateProgress();
    }
}
