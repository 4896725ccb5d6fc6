package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SugSearchResult;

/**
 * Hands suggestion data to the fragment. On error the code is logged and the current suggestions
 * stay.
 */
class SearchSugCallback implements DataCallback {
    final SearchMainInputFragment fragment;

    SearchSugCallback(SearchMainInputFragment searchmaininputfragment) {
        super();
        fragment = searchmaininputfragment;
    }

    public void onDateGet(BaseModel basemodel) {
        showSugResult((SugSearchResult) basemodel);
    }

    public void onError(int code, String msg) {
        LeboLogger.error("SearchMainInputFragment", (new StringBuilder()).append("gotoSugSearch error: ").append(code).toString());
    }

    public void showSugResult(SugSearchResult sugsearchresult) {
        fragment.showSuggestions(sugsearchresult.data);
    }
}
