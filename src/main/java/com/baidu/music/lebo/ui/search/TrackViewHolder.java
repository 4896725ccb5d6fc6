/*
 * Caches the three text views of a track result row so TrackResultAdapter refills recycled rows
 * without findViewById.
 */
package com.baidu.music.lebo.ui.search;

import android.widget.TextView;

class TrackViewHolder {

    final TrackResultAdapter adapter;

    TextView title = null;
    TextView programName = null;
    TextView dj = null;

    TrackViewHolder(TrackResultAdapter adapter) {
        this.adapter = adapter;
    }
}
