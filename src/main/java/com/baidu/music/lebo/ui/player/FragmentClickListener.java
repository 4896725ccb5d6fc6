/*
 * Forwards any click on the attached view to the fragment's sendComment, ignoring which view was
 * clicked.
 */
package com.baidu.music.lebo.ui.player;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final PlayerFragmentNew fragment;

    FragmentClickListener(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendComment();
    }
}
