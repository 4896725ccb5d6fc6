/*
 * Answers every program detail click, whatever its type, with a toast of the no_select_track
 * string, using the fragment for both the string and the toast.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.R;

class ProgramDetailClickAdapter implements ProgramDetailClickListener2 {
    final PlayerFragmentNew fragment;

    ProgramDetailClickAdapter(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgramDetailClick(ProgramDetailView.ClickType clickType) {
        fragment.showToast(fragment.getString(R.string.no_select_track));
    }
}
