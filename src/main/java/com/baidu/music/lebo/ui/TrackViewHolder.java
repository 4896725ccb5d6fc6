/*
 * Holds the views of one track row so that recycled rows skip the lookups. The adapter fills it
 * once and then reads it on each later bind.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.TextView;

class TrackViewHolder {

    TextView titleView;
    TextView sizeView;
    TextView durationView;
    View headDivider;
    View footDivider;
    final BatchDownloadTrackAdapter adapter;

    TrackViewHolder(BatchDownloadTrackAdapter adapter) {
        this.adapter = adapter;
    }

}
