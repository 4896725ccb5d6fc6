/*
 * Download request listener that, once the request starts, posts a DownloadStatusRunnable to the
 * host activity's UI thread. That runnable updates the operation view for this track.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.logic.download.DownloadRequestListener;

class DownloadStatusCallback implements DownloadRequestListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView operationView;
	final RecommendTrack track;

	DownloadStatusCallback(MainDiscoveryFragment.LeboExpandableListItemAdapter.OperationView ov, RecommendTrack t) {
		operationView = ov;
		track = t;
	}

	@Override
	public void onStart() {
		// runOnUiThread runs the update at once if onStart is already on the UI thread and queues
		// it otherwise.
		operationView.adapter.fragment.hostActivity.runOnUiThread(new DownloadStatusRunnable(DownloadStatusCallback.this));
	}

	/**
	 * Finishing triggers no view update.
	 */
	@Override
	public void onFinish() {
	}
}
