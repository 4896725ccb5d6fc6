/*
 * Click handler for a downloading row that acts on the task according to its status, passing it as
 * a one-element list to the owner's action listener.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;

import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

class TaskItemClickListener implements View.OnClickListener {
    TaskItemClickListener(final DownloadingProgramAdapter adapter,
            final DownloadTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        List<DownloadTask> selectedPrograms = new ArrayList<DownloadTask>();
        selectedPrograms.add(task);
        /* 2: downloading, 1: waiting, 4: paused, 32: error */
        if (task.getStatus() == 2
                || task.getStatus() == 1) {
            // Downloading and waiting tasks both pause, a paused task starts and a failed task
            // retries; finished or any other status does nothing.
            if (adapter.owner.mDownloadActionListener != null) {
                adapter.owner.mDownloadActionListener.pauseAll(selectedPrograms);
            }                
        } else if (task.getStatus() == 4) {
            if (adapter.owner.mDownloadActionListener != null) {
                adapter.owner.mDownloadActionListener.startAll(selectedPrograms);
            }
        } else if(task.getStatus() == 32) {
            if (adapter.owner.mDownloadActionListener != null) {
                adapter.owner.mDownloadActionListener.retryAll(selectedPrograms);
            }
        }
    }

    final DownloadingProgramAdapter adapter;
    final DownloadTask task;
}
