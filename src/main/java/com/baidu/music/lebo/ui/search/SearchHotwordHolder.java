/*
 * Holds the rank, title and surge text views of one hotword row so recycled rows skip repeated
 * lookups.
 */
package com.baidu.music.lebo.ui.search;

import android.widget.TextView;

class SearchHotwordHolder {
    public TextView rankView;
    public TextView valueView;
    public TextView keyView;
    final SearchHotwordAdapter adapter;

    SearchHotwordHolder(SearchHotwordAdapter searchHotwordAdapter) {
        adapter = searchHotwordAdapter;
    }
}
