/*
 * Carries the result of a next-page track search back to SearchResultTrackFragment. Songs go to
 * showItems through showMoreItems, errors roll the page index back, and both paths end the list's
 * refresh state.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.SearchResult;

class TrackSearchCallback implements DataCallback {

    final SearchResultTrackFragment owner;

    TrackSearchCallback(SearchResultTrackFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        onResultLoaded((SearchResult) model);
    }

    @Override
    public void onError(int code, String msg) {
        // Rolling back makes the next scroll to the end ask for the same page again.
        owner.revertPageIndex();
        owner.listView.onRefreshComplete();
    }

    public void onResultLoaded(SearchResult result) {
        SearchResultTrackFragment.showMoreItems(owner, result.data.songs);
        owner.listView.onRefreshComplete();
    }

}
