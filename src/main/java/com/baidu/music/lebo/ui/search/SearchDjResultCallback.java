/*
 * Handles one page of DJ search results for the DJ result fragment: on success it passes the
 * artists to the fragment, and in both outcomes it ends the list's pull-to-refresh state.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SearchResult;

class SearchDjResultCallback implements DataCallback {
    final SearchResultDjFragment fragment;

    SearchDjResultCallback(SearchResultDjFragment searchResultDjFragment) {
        fragment = searchResultDjFragment;
    }

    public void onDateGet(BaseModel entity) {
        SearchResult searchResult = (SearchResult) entity;
        showDjResults(searchResult);
    }

    public void onError(int code, String msg) {
        // The page index is reverted before the refresh ends, so a failed load leaves the fragment
        // on the page it had.
        fragment.revertPageIndex();
        fragment.listView.onRefreshComplete();
    }

    public void showDjResults(SearchResult searchResult) {
        fragment.showItems(searchResult.data.artists);
        fragment.listView.onRefreshComplete();
    }

}
