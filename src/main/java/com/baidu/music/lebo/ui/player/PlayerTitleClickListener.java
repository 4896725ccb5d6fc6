/*
 * Handles the player title bar. Hide closes the player, the clock opens the shutdown timer
 * settings, and detail shows the track list.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.settings.ShutdownSettingsActivity;

class PlayerTitleClickListener implements PlayerTitleClickCallback {
	final PlayerFragmentNew fragment;

	PlayerTitleClickListener(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTitleClick(PlayerTitleView.ClickType clickType) {
		switch (clickType) {
		case HIDE:
			fragment.closePlayer();
			break;
		case CLOCK:
			// Marks on the fragment that the shutdown settings screen was opened from here, before
			// that screen is started.
			fragment.shutdownPending = true;
			fragment.getActivity().startActivity(new Intent(fragment.getActivity(), ShutdownSettingsActivity.class));
			LeboMain.getInstance().onReady();
			break;
		case DETAIL:
			// With no tracks, the list is not opened and a toast says it is empty.
			if (fragment.tracks.size() > 0) {
				fragment.showTrackList();
			} else {
				Toast.makeText(fragment.appContext, R.string.track_list_empty, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
