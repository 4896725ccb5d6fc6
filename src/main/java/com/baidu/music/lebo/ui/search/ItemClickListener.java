/*
 * Callback contract the search screens use to report what the user picked. It has one typed method
 * each for an album, an artist, a track, a history record and a suggestion track, plus
 * onItemSelected for any other object.
 */
package com.baidu.music.lebo.ui.search;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.SugSearchResultData;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.search.SearchRecord;

/**
 * 选项监听
 */
interface ItemClickListener {

    void onAlbumSelected(Album album);

    void onArtistSelected(Artist artist);

    void onTrackSelected(TrackInfo track);

    void onRecordSelected(SearchRecord record);

    void onItemSelected(Object item);

    void onSugTrackSelected(SugSearchResultData.SugResultTrack track);

}
