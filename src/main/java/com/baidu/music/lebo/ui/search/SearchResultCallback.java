/*
 * Receives the full search result for the search input fragment, dismisses its loading view, opens
 * the result screen and then leaves the input fragment. The playOnLoad flag set at construction is
 * passed on to the result screen unchanged.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SearchResult;
import com.baidu.music.lebo.ui.PlayLauncher;

class SearchResultCallback implements DataCallback {
    final SearchMainInputFragment fragment;
    final boolean playOnLoad;

    SearchResultCallback(SearchMainInputFragment searchMainInputFragment, boolean flag) {
        super();
        fragment = searchMainInputFragment;
        playOnLoad = flag;
    }

    public void onDateGet(BaseModel entity) {
        SearchResult searchResult = (SearchResult) entity;
        showResult(searchResult);
    }

    /**
     * Logs the error code and dismisses the loading view.
     */
    public void onError(int code, String msg) {
        LeboLogger.error("SearchMainInputFragment", (new StringBuilder()).append("gotoSearch error: ").append(code).toString());
        if (fragment.loadingView != null)
            fragment.loadingView.dismiss();
    }

    public void showResult(SearchResult searchResult) {
        if (fragment.loadingView != null)
            fragment.loadingView.dismiss();
        // The keyword, page and page path are read from the fragment when the response arrives,
        // not when the request was sent, so any change made in between is what gets passed on.
        PlayLauncher.showSearchResultFragment(searchResult.data, fragment.keyword, fragment.page, playOnLoad, fragment.statTracker.getPagePath());
        // goBack runs only after the result screen has been asked to open.
        fragment.goBack();
    }
}
