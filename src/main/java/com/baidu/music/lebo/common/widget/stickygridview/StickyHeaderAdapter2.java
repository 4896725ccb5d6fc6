/*
 * A ListAdapter that also gives each item position a header id and builds a header view for a
 * position.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyHeaderAdapter2 extends ListAdapter {
    long getHeaderId(int index);

    View getHeaderView(int index, View view, ViewGroup viewGroup);
}
