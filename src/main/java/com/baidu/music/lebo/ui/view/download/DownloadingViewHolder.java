/*
 * Holds the title, size, icon and container views of one downloading-list row, plus the adapter
 * passed at construction; the four view fields start as null.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 下载列表项的View holder
 */
class DownloadingViewHolder {
    TextView titleView;
    TextView sizeView;
    ImageView iconView;
    View containerView;
    final DownloadingProgramAdapter adapter;

    DownloadingViewHolder(DownloadingProgramAdapter adapter){
        this.adapter=adapter;
        titleView=null;
        sizeView=null;
        iconView=null;
        containerView=null;
    }
}
