/*
 * Footer click handler for the track result fragment: it sets that fragment's inner list selection
 * to row 0, which scrolls the list back to the top.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;

class ProgramScrollToTopListener implements View.OnClickListener {

    final SearchResultTrackFragment fragment;

    ProgramScrollToTopListener(SearchResultTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listView.getRefreshableView()
                .setSelection(0);
    }

}
