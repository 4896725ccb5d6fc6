/*
 * Receives the next page of a program search started by
 * SearchResultProgramFragment.onLastItemVisible. The result's albums go to the fragment's
 * showItems, and an error rolls the page index back; both paths end the list's refresh state.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SearchResult;

class ProgramSearchCallback implements DataCallback {

    final SearchResultProgramFragment owner;

    ProgramSearchCallback(SearchResultProgramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        onResultLoaded((SearchResult) model);
    }

    @Override
    public void onError(int code, String msg) {
        // Rolling back lets the next scroll to the end request the same page again.
        owner.revertPageIndex();
        owner.listView.onRefreshComplete();
    }

    public void onResultLoaded(SearchResult result) {
        LeboLogger.debug("SearchResultProgramFragment",
                "onLastItemVisible onDateGet -> pageIndex = " + owner.pageIndex);
        SearchResultProgramFragment.showMoreItems(owner, result.data.albums);
        owner.listView.onRefreshComplete();
    }
}
