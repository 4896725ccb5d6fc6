/*
 * Swaps the search screen between the history and hotword lists as the search box gains or loses
 * focus: gaining focus shows history with tip mode 2, losing it shows hotwords with tip mode 1.
 */
package com.baidu.music.lebo.ui.search;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchMainInputFragment fragment;

    SearchFocusChangeListener(SearchMainInputFragment searchMainInputFragment) {
        super();
        fragment = searchMainInputFragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.historyView.setVisibility(View.VISIBLE);
            fragment.hotwordView.setVisibility(View.GONE);
            fragment.showTips(2);
        } else {
            fragment.hotwordView.setVisibility(View.VISIBLE);
            fragment.historyView.setVisibility(View.GONE);
            fragment.showTips(1);
        }
    }


}
