package com.baidu.music.lebo.ui.drive;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.playlist.PlaylistListener;

class PlayListListener implements PlaylistListener {

	final DriverPlayerFragment fragment;

	PlayListListener(DriverPlayerFragment playerfragment) {
		this.fragment = playerfragment;
	}

	@Override
	public void onPlaylistChanged() {
		LeboLogger.debug("DrivePlayerFragment", "onPlayListChanged");
		// Posts 6 even before the view exists. The handler drops it in that case.
		fragment.uiHandler.sendEmptyMessage(6);
	}

}
