/*
 * Receives the album lookup for a downloaded task and passes the task and result to the owning
 * view's updateDB when the response carries album data. Errors are ignored, and a response missing
 * data or album is dropped.
 */
package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.logic.download.DownloadTask;

class AlbumResultCallback implements DataCallback {
    AlbumResultCallback(final UCDownloadedProgramView view, final DownloadTask task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public void onDateGet(final BaseModel model) {
        // The model is cast to AlbumResult without a check, so any other model type throws
        // ClassCastException here.
        handleResult((AlbumResult)model);
    }

    @Override
    public void onError(final int code, final String message) {

    }

    public void handleResult(AlbumResult result) {
        if (result != null && result.data != null && result.data.album != null) {
            view.updateDB(task, result);
        }
    }

    final UCDownloadedProgramView view;
    final DownloadTask task;
}
