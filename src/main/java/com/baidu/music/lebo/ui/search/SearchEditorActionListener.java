package com.baidu.music.lebo.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchMainInputFragment fragment;

    SearchEditorActionListener(SearchMainInputFragment searchMainInputFragment) {
        fragment = searchMainInputFragment; }

    /**
     * Returning true marks the search action handled; any other action returns false so the
     * default handling runs.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.search(textView.getText().toString());
            handled = true;
        }
        return handled;
    }
}
