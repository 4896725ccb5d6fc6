/*
 * Routes player control clicks to the fragment: play or pause, next, previous, download and share.
 */
package com.baidu.music.lebo.ui.player;

class PlayerControlClickListener implements PlayerControlClickListener2 {
	final PlayerFragmentNew fragment;

	PlayerControlClickListener(PlayerFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPlayerControlClick(PlayerControlView.ClickType clickType) {
		// isHandlingClick, which the program detail listener also uses, drops a click that arrives
		// while another handler is still running. It is cleared once the action returns.
		if (!fragment.isHandlingClick) {
			fragment.isHandlingClick = true;
			switch (clickType) {
			case PLAY_OR_PAUSE:
				fragment.togglePlayPause();
				break;
			case NEXT:
				fragment.playNext();
				break;
			case PREVIOUS:
				fragment.playPrevious();
				break;
			case DOWNLOAD:
				fragment.downloadTrack();
				break;
			case SHARE:
				fragment.shareTrack();
				break;
			}

			fragment.isHandlingClick = false;
		}
	}
}
