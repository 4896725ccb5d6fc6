/*
 * Reacts to each finished edit of the search box. Empty text hides the delete button and shows the
 * stored history with tip mode 2; non-empty text requests suggestions for that text and shows the
 * delete button. The other two TextWatcher callbacks do nothing.
 */
package com.baidu.music.lebo.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;

class SearchTextWatcher implements TextWatcher {
    final SearchMainInputFragment fragment;
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }


    SearchTextWatcher(SearchMainInputFragment searchMainInputFragment) {
        super();
        fragment = searchMainInputFragment;
    }

    public void beforeTextChanged(final CharSequence text, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        if (StringUtils.isEmpty(editable.toString())) {
            fragment.deleteButton.setVisibility(View.GONE);
            fragment.showTips(2);
            fragment.historyView.setSearchHistoryList(fragment.historyRecords);
        } else {
            // Without a network a toast is shown and the suggestions are cleared with tip mode 3,
            // but the suggestion request is still made.
            if (!NetworkUtils.isNetworkAvailable(fragment.appContext)) {
                fragment.showToast(fragment.getString(R.string.error_no_network));
                fragment.historyView.setSugSearchResult(null);
                fragment.showTips(3);
            }
            fragment.fetchSuggestions(editable.toString());
            fragment.deleteButton.setVisibility(View.VISIBLE);
        }
    }

}
