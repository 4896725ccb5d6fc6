package com.baidu.music.lebo.ui.view.download;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one track row, looked up once when the row is inflated and stored as the row's
 * tag. The adapter reuses them when the row is recycled.
 */
class TrackViewHolder {
    TrackViewHolder(final DownloadedTrackAdapter owner) {
        this.owner = owner;
        titleView = null;
        programTitleView = null;
        sizeView = null;
        durationView = null;
    }

    /* Track title. */
    public TextView titleView = null;
    /* Track size. */
    public TextView sizeView = null;
    /* Track duration. */
    public TextView durationView = null;
    /* Delete button. */
    public ImageView deleteButton = null;
    /* Edit mode's check box. */
    public CheckBox checkBox = null;
    /* Parent program title. */
    public TextView programTitleView = null;
    final DownloadedTrackAdapter owner;
}
