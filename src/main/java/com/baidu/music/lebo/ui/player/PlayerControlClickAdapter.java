/*
 * Answers every player control click, whatever its type, with a toast of the no_select_track
 * string, using the fragment for both the string and the toast.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.R;

class PlayerControlClickAdapter implements PlayerControlClickListener2 {
    final PlayerFragmentNew fragment;

    PlayerControlClickAdapter(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerControlClick(PlayerControlView.ClickType clickType) {
        fragment.showToast(fragment.getString(R.string.no_select_track));
    }
}
