/*
 * Click handler for a downloaded track row that plays from the captured position unless the owner
 * view is in edit mode.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;

import com.baidu.music.lebo.logic.download.DownloadTask;

class TrackItemClickListener implements View.OnClickListener {
    TrackItemClickListener(final DownloadedTrackAdapter adapter,
                           final DownloadTask task, final int position) {
        this.adapter = adapter;
        this.task = task;
        // The position is fixed when the row is bound; getView attaches a fresh listener on each
        // bind, so recycled rows stay current.
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        /* Can't play any track in edit mode. */
        if (!adapter.owner.mIsEditMode) {
            adapter.playTrack(task, position);            
        }
    }
    
    final DownloadedTrackAdapter adapter;
    final DownloadTask task;
    final int position;
}
