package com.baidu.music.lebo.ui.player;

class ClearCoverRunnable implements Runnable {
    final PlayerFragmentNew fragment;

    ClearCoverRunnable(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Passes null to setCoverImage to clear the current cover.
        fragment.setCoverImage(null);
    }
}
