/*
 * Handles UI messages for the search input fragment on the looper of the thread that creates it.
 * Message 5 puts the loaded history records into the history view; message 6 focuses the search
 * box, opens the soft keyboard and switches tips to mode 3.
 */
package com.baidu.music.lebo.ui.search;

import android.os.Handler;
import android.os.Message;

class SearchFragmentHandler extends Handler {
    final SearchMainInputFragment fragment;

    SearchFragmentHandler(SearchMainInputFragment searchMainInputFragment) {
        super();
        fragment = searchMainInputFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 5: // '\005'
                // The target views may be null when a message arrives, so each case checks before
                // using them.
                if (fragment.historyView != null)
                    fragment.historyView.setSearchHistoryList(fragment.historyRecords);
                break;
            case 6: // '\006'
                if (fragment.searchEditText != null) {
                    fragment.searchEditText.requestFocus();
                    fragment.showSoftKeyboard();
                    fragment.showTips(3);
                }
                break;
        }
    }
}
