/*
 * On confirming the download-all dialog, gathers the tracks of every pending box into one list and
 * the boxes into a TracksBoxList, then hands both to the fragment's enqueueBoxes. Without a
 * network connection, or on cancel, nothing happens.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.ui.dialog.AlertDialogCallback;

import java.util.ArrayList;
import java.util.List;

class ConfirmDownloadAllListener implements AlertDialogCallback {
	final BatchDownloadNovelFragment fragment;

	ConfirmDownloadAllListener(BatchDownloadNovelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositive() {
		if (!fragment.isNetworkConnected()) {
			return;
		}

		List<TrackInfo> tracks = new ArrayList<TrackInfo>();
		BatchDownloadNovelFragment.TracksBoxList boxes = fragment.new TracksBoxList();
		for (TracksBox box : fragment.pendingBoxes) {
			tracks.addAll(box.tracks);
			boxes.add(box);
		}

		fragment.enqueueBoxes(tracks, boxes);
	}

	@Override
	public void onNegative() {
	}
}
