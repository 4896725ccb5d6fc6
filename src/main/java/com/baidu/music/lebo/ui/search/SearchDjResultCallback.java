package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SearchResult;

class SearchDjResultCallback implements DataCallback {
    final SearchResultDjFragment fragment;

    SearchDjResultCallback(SearchResultDjFragment searchresultdjfragment) {
        fragment = searchresultdjfragment;
    }

    public void onDateGet(BaseModel basemodel) {
        SearchResult searchresult = (SearchResult) basemodel;
        showDjResults(searchresult);
    }

    /**
     * Reverts the page index. Both this and showDjResults call onRefreshComplete, so every
     * response ends the refreshing state.
     */
    public void onError(int code, String msg) {
        fragment.revertPageIndex();
        fragment.listView.onRefreshComplete();
    }

    public void showDjResults(SearchResult searchresult) {
        fragment.showItems(searchresult.data.artists);
        fragment.listView.onRefreshComplete();
    }

}
