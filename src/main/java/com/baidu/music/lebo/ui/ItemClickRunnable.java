/*
 * Queues the clicked row's track for download when it is not already downloaded. The track is
 * looked up through the list's adapter at run time.
 */
package com.baidu.music.lebo.ui;

import android.widget.AdapterView;

import com.baidu.music.lebo.api.model.TrackInfo;

import java.util.ArrayList;
import java.util.List;

class ItemClickRunnable implements Runnable {

    final BatchDownloadNormalFragment fragment;
    final AdapterView listView;
    final int position;

    ItemClickRunnable(BatchDownloadNormalFragment fragment, AdapterView listView, int position) {
        this.fragment = fragment;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        // The row is read when the runnable runs, so a list that changed after the click can give
        // a different track or null.
        TrackInfo item = (TrackInfo) listView.getAdapter().getItem(position);
        boolean toDownload = !fragment.downloadedTracks.contains(item);
        // Null items and items in downloadedTracks are skipped, so each click queues at most one
        // track.
        if (item != null && toDownload) {
            List list = new ArrayList();
            list.add(item);
            fragment.enqueueTracks(list);
        }
    }

}
