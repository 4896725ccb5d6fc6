/*
 * Holds the name and avatar views of one DJ row so the adapter can reuse them instead of looking
 * them up again.
 */
package com.baidu.music.lebo.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

class SearchDjHolder {
    TextView nameView;
    ImageView avatarView;
    final SearchDjAdapter adapter;

    SearchDjHolder(SearchDjAdapter searchDjAdapter) {
        adapter = searchDjAdapter;
        nameView = null;
        avatarView = null;
    }
}
