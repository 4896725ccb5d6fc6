/*
 * Receives an album result for the batch download fragment and spreads its tracks into boxes of
 * ten. fillTracks does nothing unless the fragment's view exists and the result carries a track
 * list. Otherwise it stores the album, empties the pending-box, downloaded-box and downloaded-id
 * collections, and rebuilds the boxes. It then stamps each track with its position, the program
 * name and the parsed program id before adding it to its box. Load errors go to the fragment's
 * load status.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;

class AlbumResultCallback implements DataCallback {
	final BatchDownloadNovelFragment fragment;

	AlbumResultCallback(BatchDownloadNovelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateGet(BaseModel result) {
		fillTracks((AlbumResult) result);
	}

	@Override
	public void onError(int error, String message) {
		fragment.loadStatus.onError(message);

	}

	public void fillTracks(AlbumResult albumResult) {
		if (!fragment.viewCreated) {
			return;
		}

		if (albumResult == null || albumResult.data == null
				|| albumResult.data.tracks == null) {
			return;
		}

		fragment.album3 = albumResult.data.album;

		fragment.pendingBoxes.clear();
		fragment.downloadedBoxes.clear();
		fragment.downloadedIds.clear();
		fragment.buildBoxes();

		// fill tracks, 10 tracks per box
		if (albumResult.data.tracks.size() > 0) {
			for (int i = 0; i < albumResult.data.tracks.size(); i++) {
				albumResult.data.tracks.get(i).index = i;
				albumResult.data.tracks.get(i).albumName = fragment.programName;
				albumResult.data.tracks.get(i).albumId = StringUtils
						.parseLongSafely(fragment.programId);

				// Track i goes to box i / 10, so track 23 lands in box 2; buildBoxes must have
				// made enough boxes or get throws.
				int boxIndex = i / 10;
				TracksBox box = fragment.pendingBoxes.get(boxIndex);
				box.tracks.add(albumResult.data.tracks.get(i));
			}
			// Message 1 is sent only when at least one track was placed.
			fragment.batchHandler
					.sendEmptyMessage(1);
		}
	}
}
