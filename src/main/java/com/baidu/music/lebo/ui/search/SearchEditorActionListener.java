package com.baidu.music.lebo.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchMainInputFragment fragment;

    SearchEditorActionListener(SearchMainInputFragment searchmaininputfragment) {
        fragment = searchmaininputfragment; }

    /**
     * Action 3 is EditorInfo.IME_ACTION_SEARCH. Returning true marks it handled; any other action
     * returns false so the default handling runs.
     */
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        boolean handled = false;
        if (i == 3) {
            fragment.search(textview.getText().toString());
            handled = true;
        }
        return handled;
    }
}
