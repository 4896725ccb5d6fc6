/*
 * Plays the fragment's downloaded tracks from the tapped row, turning a position within the page
 * into a list index at eight rows per page.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.View;

import com.baidu.music.lebo.logic.service.PlayServiceController;

class LocalDownloadTrackClickListener implements View.OnClickListener {

	final LocalDownloadTrackAdapter adapter;
	final int position;
	LocalDownloadTrackClickListener(LocalDownloadTrackAdapter adapter, int index) {
		this.adapter = adapter;
		this.position = index;
	}

	@Override
	public void onClick(View view) {
		// For example, page 2 and position 3 give index 8*2+3 = 19.
		PlayServiceController.getInstance().playDriveTracks(adapter.fragment.tracks, (8*adapter.fragment.currentPage) + position,
				adapter.statInfo.getFromContext(), adapter.statInfo.getFromSource(),adapter.statInfo.getProgramType());
	}

}
