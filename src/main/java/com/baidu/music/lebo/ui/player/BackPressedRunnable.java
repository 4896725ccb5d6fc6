package com.baidu.music.lebo.ui.player;

/**
 * Presses back a second time when the first press only closed the input and the player still shows.
 */
class BackPressedRunnable implements Runnable {
    final PlayerFragmentNew fragment;

    BackPressedRunnable(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isShowing && fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
