/*
 * Answers every praise click, whatever its type, with a toast of the fragment's no_select_track
 * string.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.R;

class PraiseClickListener2 implements PraiseClickCallback {
    final PlayerFragmentNew fragment;

    PraiseClickListener2(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPraiseClick(PraiseView.ClickType clickType) {
        fragment.showToast(fragment.getString(R.string.no_select_track));
    }
}
