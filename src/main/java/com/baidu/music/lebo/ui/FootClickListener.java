package com.baidu.music.lebo.ui;

import android.view.View;

class FootClickListener implements View.OnClickListener {
    final NewHotRankListFragment fragment;

    FootClickListener(NewHotRankListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clicking the footer jumps the list back to its first row.
     */
    @Override
    public void onClick(View v) {
        fragment.rankListView.setSelection(0);
    }
}
