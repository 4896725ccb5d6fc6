/*
 * Enqueues a single box by wrapping it in a TracksBoxList and passing its tracks and the list to
 * the fragment's enqueueBoxes; a null box is skipped.
 */
package com.baidu.music.lebo.ui;

class TracksBoxRunnable implements Runnable {
	final BatchDownloadNovelFragment fragment;
	final TracksBox box;

	TracksBoxRunnable(BatchDownloadNovelFragment fragment, TracksBox box) {
		this.fragment = fragment;
		this.box = box;
	}

	@Override
	public void run() {
		if (box != null) {
			BatchDownloadNovelFragment.TracksBoxList boxes = fragment.new TracksBoxList();
			boxes.add(box);
			fragment.enqueueBoxes(box.tracks, boxes);
		}
	}
}
