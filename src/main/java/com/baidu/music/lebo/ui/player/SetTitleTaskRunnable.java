package com.baidu.music.lebo.ui.player;

/**
 * Calls loadCover with the image URL captured at construction.
 */
class SetTitleTaskRunnable implements Runnable {
    final PlayerFragmentNew fragment;
    final String title;

    SetTitleTaskRunnable(PlayerFragmentNew fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void run() {
        fragment.loadCover(title);
    }
}
