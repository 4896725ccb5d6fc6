/*
 * Answers every title click, whatever its type, with a toast of the fragment's no_select_track
 * string.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.R;

class PlayerTitleClickListener2 implements PlayerTitleClickCallback {
    final PlayerFragmentNew fragment;

    PlayerTitleClickListener2(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleClick(PlayerTitleView.ClickType clickType) {
        fragment.showToast(fragment.getString(R.string.no_select_track));
    }
}
