/*
 * Passes the data of a suggestion response to the search input fragment for display. On failure it
 * only logs the error code under the input fragment's tag, leaving the current suggestions as they
 * are.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SugSearchResult;

class SearchSugCallback implements DataCallback {
    final SearchMainInputFragment fragment;

    SearchSugCallback(SearchMainInputFragment searchMainInputFragment) {
        super();
        fragment = searchMainInputFragment;
    }

    public void onDateGet(BaseModel entity) {
        showSugResult((SugSearchResult) entity);
    }

    public void onError(int code, String msg) {
        LeboLogger.error("SearchMainInputFragment", (new StringBuilder()).append("gotoSugSearch error: ").append(code).toString());
    }

    public void showSugResult(SugSearchResult sugSearchResult) {
        fragment.showSuggestions(sugSearchResult.data);
    }
}
