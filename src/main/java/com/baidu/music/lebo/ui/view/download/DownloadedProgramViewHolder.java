/*
 * Holds the subviews of one downloaded-program row so a recycled row is rebound without searching
 * its layout again. It also links back to the adapter, which getView uses to reach the owner's
 * context.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DownloadedProgramViewHolder {
    DownloadedProgramViewHolder(final DownloadedProgramAdapter adapter) {
        this.adapter = adapter;
        titleView = null;
        countView = null;
        coverView = null;
        deleteView = null;
    }

    /* Title */
    TextView titleView = null;
    /* Tracks number */
    TextView countView = null;
    /* Cover. */
    ImageView coverView = null;

    /* Delete action button. */
    View deleteView = null;

    /* Adapter */
    final DownloadedProgramAdapter adapter;
}
