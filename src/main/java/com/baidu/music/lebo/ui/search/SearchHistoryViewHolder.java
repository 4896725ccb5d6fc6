/*
 * Caches the text view of a search history row so recycled rows skip findViewById.
 */
package com.baidu.music.lebo.ui.search;

import android.widget.TextView;

class SearchHistoryViewHolder {

    final SearchHistoryAdapter adapter;

    TextView value = null;

    SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
