package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of a grid whose items come in sections, each under a header. Items are numbered across
 * all sections in order; section i holds getSectionItemCount(i) of them.
 */
public interface StickyHeaderAdapter extends ListAdapter {
    int getSectionCount();

    int getSectionItemCount(int section);

    View getHeaderViewForSection(int section, View convertView, ViewGroup parent);
}
