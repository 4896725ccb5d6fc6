/*
 * Keeps a DownloadedTracksAdapter's track list in step with download events, with each change
 * applied on the handler's thread. The message code picks the change: 2 removes the given tasks
 * and shows a delete-success toast, 4 replaces the whole list and 5 appends one task. Codes 4 and
 * 5 also re-apply the adapter's current sort and refresh the view. After each change the adapter's
 * listener, if set, receives the new track count.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadTask;

import java.lang.ref.WeakReference;
import java.util.List;

class DownloadedTracksHandler extends Handler {
    /**
     * A weak reference, so a message still waiting in the queue does not keep the adapter and its
     * context alive.
     */
    private WeakReference<DownloadedTracksAdapter> adapterRef;

    DownloadedTracksHandler(DownloadedTracksAdapter downloadedTracksAdapter) {
        this.adapterRef = new WeakReference<>(downloadedTracksAdapter);
    }

    @Override
    public void handleMessage(Message message) {
        DownloadedTracksAdapter downloadedTracksAdapter = this.adapterRef.get();
        // If the adapter has already been garbage-collected, the message is dropped without
        // effect.
        if (downloadedTracksAdapter != null) {
            super.handleMessage(message);
            switch (message.what) {
                case 2:
                    // For code 2, obj must be a List of DownloadTask; a null list changes nothing
                    // and shows no toast.
                    List<DownloadTask> list = (List) message.obj;
                    if (list != null) {
                        for (DownloadTask task : list) {
                            if (downloadedTracksAdapter.tracks.contains(task)) {
                                downloadedTracksAdapter.tracks.remove(task);
                            }
                        }
                        // No notifyDataSetChanged here; redrawing after a delete is left to the
                        // listener's onDataChanged.
                        if (downloadedTracksAdapter.listener != null) {
                            downloadedTracksAdapter.listener.onCountChanged(downloadedTracksAdapter.tracks.size());
                            downloadedTracksAdapter.listener.onDataChanged();
                        }
                        Toast.makeText(downloadedTracksAdapter.context, downloadedTracksAdapter.context.getResources().getString(R.string.lebo_delete_success), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                case 4:
                    // Clearing first makes the list mirror obj exactly; a null or empty obj leaves
                    // zero tracks and reports a count of 0.
                    downloadedTracksAdapter.tracks.clear();
                    List<DownloadTask> loadedTasks = (List) message.obj;
                    if (loadedTasks != null && !loadedTasks.isEmpty()) {
                        downloadedTracksAdapter.tracks.addAll(loadedTasks);
                    }
                    // The current sort is re-applied so that loaded or added tracks follow the
                    // chosen order.
                    downloadedTracksAdapter.setSort(downloadedTracksAdapter.sort);
                    downloadedTracksAdapter.notifyDataSetChanged();
                    if (downloadedTracksAdapter.listener != null) {
                        downloadedTracksAdapter.listener.onCountChanged(downloadedTracksAdapter.tracks.size());
                        return;
                    }
                    return;
                case 5:
                    DownloadTask downloadTask = (DownloadTask) message.obj;
                    // There is no duplicate check, so posting the same task twice lists it twice.
                    downloadedTracksAdapter.tracks.add(downloadTask);
                    downloadedTracksAdapter.setSort(downloadedTracksAdapter.sort);
                    downloadedTracksAdapter.notifyDataSetChanged();
                    if (downloadedTracksAdapter.listener != null) {
                        downloadedTracksAdapter.listener.onCountChanged(downloadedTracksAdapter.tracks.size());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
