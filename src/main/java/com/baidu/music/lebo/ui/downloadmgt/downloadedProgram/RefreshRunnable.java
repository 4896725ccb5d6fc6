/*
 * Redraws the fragment's list on the UI thread, skipping the call when the adapter has not been
 * created yet.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

class RefreshRunnable implements Runnable {
	final DownloadedProgramFragment fragment;

	RefreshRunnable(DownloadedProgramFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.adapter != null) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
