/*
 * Caches the type, name, FM id and icon views of one suggestion row; it is created once per
 * inflated row and stored as its tag.
 */
package com.baidu.music.lebo.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

class SearchHistoryHolder {
    TextView typeView;
    TextView valueView;
    TextView fmIdView;
    ImageView iconView;
    final SearchHistoryAdapter2 adapter;

    SearchHistoryHolder(SearchHistoryAdapter2 searchhistoryadapter2) {
        adapter = searchhistoryadapter2;
        typeView = null;
        valueView = null;
        fmIdView = null;
        iconView = null;
    }
}
