/*
 * Performs search history storage work for the search input fragment through a LooperHandler
 * created with the given name. Message 3 loads records into the fragment, using an empty list if
 * none come back, then sends message 5 to the fragment's handler. Message 2 clears the records and
 * saves them, and message 1 saves them when a list exists.
 */
package com.baidu.music.lebo.ui.search;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.lebo.logic.search.SearchHistoryStore;
import com.baidu.music.lebo.logic.search.SearchRecord;

import java.util.ArrayList;

class SearchHistoryLoadHandler extends LooperHandler {
    final SearchMainInputFragment fragment;

    SearchHistoryLoadHandler(SearchMainInputFragment searchMainInputFragment, String s) {
        super(s);
        fragment = searchMainInputFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 3: // '\003'
                fragment.historyRecords = SearchHistoryStore.loadRecords(fragment.getActivity());
                if (fragment.historyRecords == null)
                    fragment.historyRecords = new ArrayList<SearchRecord>();
                // The history view is updated through the fragment's handler rather than directly
                // here.
                fragment.handler.sendEmptyMessage(5);
                break;

            case 2: // '\002'
                if (fragment.historyRecords != null)
                    fragment.historyRecords.clear();
                // Saving after clearing stores an empty history; if no list was loaded yet, null
                // is passed to saveRecords.
                SearchHistoryStore.saveRecords(fragment.getActivity(), fragment.historyRecords);
                break;

            case 1: // '\001'
                if (fragment.historyRecords != null)
                    SearchHistoryStore.saveRecords(fragment.getActivity(), fragment.historyRecords);
                break;
        }
    }
}
