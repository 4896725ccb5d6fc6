/*
 * Groups the tracks of one zero-based, inclusive index range for batch download.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.TrackInfo;

import java.util.ArrayList;
import java.util.List;

class TracksBox {
	final BatchDownloadNovelFragment fragment;
	List<TrackInfo> tracks;
	int startIndex;
	int endIndex;

	public TracksBox(BatchDownloadNovelFragment fragment, int startIndex,
			int endIndex) {
		this.fragment = fragment;
		tracks = new ArrayList<TrackInfo>();
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	public int trackCount() {
		// Inclusive range: start 10 and end 19 give 10.
		return endIndex - startIndex + 1;
	}

	@Override
	public boolean equals(Object o) {
		// Boxes are equal when their start indices match; a null or non-box argument throws inside
		// the try and yields false.
		try {
			if (((TracksBox) o).startIndex == startIndex) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
