/*
 * Checks search suggestions, the hot programme list and search results against the local content
 * server, each request going through StandInTest.call.
 */
package com.baidu.music.lebo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.SearchResult;
import com.baidu.music.lebo.api.model.SearchResultData;
import com.baidu.music.lebo.api.model.SugSearchResult;
import com.baidu.music.lebo.api.model.SugSearchResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1, E2: search input (suggestions, hot programmes) and results. */
@RunWith(RobolectricTestRunner.class)
public class SearchApiTest extends StandInTest {

    @Test
    public void suggestionsForTheTypedTextAndHotProgrammes() throws Exception {
        SugSearchResultData sug = StandInTest.<SugSearchResult>call(cb -> ApiRequests.getSearchSuggestions("三", cb)).ok().data;
        // The prefix "三" matches two tracks by programme name; the DJ list comes back empty rather
        // than null.
        assertEquals(2, sug.mDataList.mTrackList.size());
        assertEquals("三国演义", sug.mDataList.mTrackList.get(0).mProgramName);
        assertEquals("2001", sug.mDataList.mProgramList.get(0).mProgramId);
        assertEquals(0, sug.mDataList.mDjList.size());
        // SearchMainInputFragment's hot list: ranking type 4, first 10
        AlbumsResult hot = StandInTest.<AlbumsResult>call(cb -> ApiRequests.getAlbumsByType("4", 1, 10, "album.baseinfo", cb)).ok();
        // Ten are asked for but only five come back, led by 2001, the same count and leader as the
        // hot ranking group in DiscoveryApiTest.
        assertEquals(5, hot.albums.size());
        assertEquals(2001, hot.albums.get(0).id);
    }

    @Test
    public void resultsByKindWithTotalsAndPages() throws Exception {
        SearchResultData all = StandInTest.<SearchResult>call(cb -> ApiRequests.search("老王", 1, 2, "album.*", cb)).ok().data;
        // With page 1 and size 2, the totals count every match (one DJ, three albums) while the
        // page holds two albums; page 2 below holds the third.
        assertEquals(1, all.artistCount.totalNum);
        assertEquals(3, all.albumCount.totalNum);
        assertEquals(2, all.albums.size());
        assertEquals("老王", all.artists.get(0).name);
        SearchResultData next = StandInTest.<SearchResult>call(cb -> ApiRequests.search("老王", 2, 2, "album.*", cb)).ok().data;
        assertEquals(1, next.albums.size());
        // DjDetailFragment lists a DJ's programmes by searching the DJ's id
        SearchResultData byDj = StandInTest.<SearchResult>call(cb -> ApiRequests.search("303", 1, 50, "album.*", cb)).ok().data;
        // Searching the id "303" finds that DJ's single programme.
        assertEquals(1, byDj.albumCount.totalNum);
        SearchResultData tracks = StandInTest.<SearchResult>call(cb -> ApiRequests.search("报菜名", 1, 10, "song.*", cb)).ok().data;
        assertEquals(4031, tracks.songs.get(0).id);
        // With fields "song.*" the result carries the matching track and an album list that is
        // empty, not null.
        assertTrue(tracks.albums.isEmpty());
    }
}
