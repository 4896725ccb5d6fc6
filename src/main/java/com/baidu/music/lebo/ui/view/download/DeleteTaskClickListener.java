/*
 * Click handler for a downloading row's delete control, routed to the owner view's action
 * listener.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;

import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

class DeleteTaskClickListener implements View.OnClickListener {

    DeleteTaskClickListener(final DownloadingProgramAdapter adapter,
            final DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (adapter.owner.mDownloadActionListener != null) {
            // The single task goes into a fresh one-element list, so the same deleteAll that
            // clears everything deletes just this task.
            List<DownloadTask> selectedPrograms = new ArrayList<DownloadTask>();
            selectedPrograms.add(task);
            adapter.owner.mDownloadActionListener.deleteAll(selectedPrograms);
        }
    }

    final DownloadingProgramAdapter adapter;
    final DownloadTask task;
}
