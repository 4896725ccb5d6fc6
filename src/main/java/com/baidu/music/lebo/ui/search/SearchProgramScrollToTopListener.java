/*
 * Click handler that scrolls the program result fragment's pull-to-refresh list back to the top by
 * selecting row zero of its inner list view.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;

class SearchProgramScrollToTopListener implements View.OnClickListener {
    final SearchResultProgramFragment fragment;

    SearchProgramScrollToTopListener(SearchResultProgramFragment searchResultProgramFragment) {
        fragment = searchResultProgramFragment;
    }

    public void onClick(View view) {
        fragment.listView.getRefreshableView().setSelection(0);

    }

}
