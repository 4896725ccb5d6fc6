/*
 * Applies a download content change to the fragment on the UI thread. For type 1, it hands the
 * track to the adapter only when the track belongs to the fragment's program.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import com.baidu.music.lebo.logic.download.DownloadTask;

class ContentChangeRunnable implements Runnable {
	final DownloadedProgramFragment fragment;
	final int type;
	final DownloadTask track;

	ContentChangeRunnable(DownloadedProgramFragment fragment, int type, DownloadTask track) {
		this.fragment = fragment;
		this.type = type;
		this.track = track;
	}

	@Override
	public void run() {
		// Every type other than 1 is ignored.
		switch (type) {
		case 1:
			if (fragment.programId.equals(track.getProgramId())) {
				fragment.adapter.addTrack(track);
			}
			break;
		default:
			break;
		}
	}
}
