/*
 * Click handler that jumps the DJ result fragment's pull-to-refresh list back to its first row by
 * selecting position zero.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;

class SearchDjScrollToTopListener implements View.OnClickListener {
    final SearchResultDjFragment fragment;

    SearchDjScrollToTopListener(SearchResultDjFragment searchResultDjFragment) {
        fragment = searchResultDjFragment;
    }

    public void onClick(View view) {
        fragment.listView.getRefreshableView().setSelection(0);
    }
}
