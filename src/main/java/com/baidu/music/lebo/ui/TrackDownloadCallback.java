/*
 * Download request listener for a recommended track that updates the row's download status on the
 * UI thread once the download starts; finishing is ignored.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.logic.download.DownloadRequestListener;

class TrackDownloadCallback
    implements DownloadRequestListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView;
    final RecommendTrack track;

    TrackDownloadCallback(MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView, RecommendTrack track)
    {
        this.operationView = operationView;
        this.track = track;
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onStart()
    {
        // runOnUiThread runs the status update on the UI thread, immediately if this is already
        // that thread.
        this.operationView.adapter.fragment.hostActivity.runOnUiThread(new TrackStatusTask(this));
    }
}
