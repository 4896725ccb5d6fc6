/*
 * Loads and saves search history for the main result fragment through a LooperHandler created with
 * the given name. Message 3 reads records from the store into the fragment, falling back to an
 * empty list, and message 4 writes them back. Unlike the input fragment's loader, loading here
 * notifies no view.
 */
package com.baidu.music.lebo.ui.search;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.lebo.logic.search.SearchHistoryStore;
import com.baidu.music.lebo.logic.search.SearchRecord;

import java.util.ArrayList;

class SearchResultHandler extends LooperHandler {
    final SearchMainResultFragment fragment;

    SearchResultHandler(SearchMainResultFragment searchMainResultFragment, String s) {
        super(s);
        fragment = searchMainResultFragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            case 3: // '\003'
                fragment.historyRecords = SearchHistoryStore.loadRecords(fragment.getActivity());
                if (fragment.historyRecords == null) {
                    fragment.historyRecords = new ArrayList<SearchRecord>();
                    break;
                }
                break;
            case 4: // '\004'
                // Saving is skipped while no list is held, so a message 4 handled before any 3
                // writes nothing.
                if (fragment.historyRecords != null)
                    SearchHistoryStore.saveRecords(fragment.getActivity(), fragment.historyRecords);
                break;
        }
    }
}
