/*
 * Runnable that captures one suggested track at construction and, when run, asks the search input
 * fragment to play it.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultTrack;

class SearchTrackRunnable implements Runnable {
    final SearchMainInputFragment fragment;
    final SugResultTrack track;

    SearchTrackRunnable(SearchMainInputFragment searchMainInputFragment, SugResultTrack sugResultTrack) {
        fragment = searchMainInputFragment;
        track = sugResultTrack;
    }

    public void run() {
        fragment.playSuggestTrack(track);
    }
}
