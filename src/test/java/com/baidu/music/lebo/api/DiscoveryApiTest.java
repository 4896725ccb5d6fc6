/*
 * Checks the discovery requests of ApiRequests (recommended feed, focus lists, rankings,
 * categories) against the local content server that StandInTest starts before each test. Every
 * request goes through StandInTest.call, which blocks until the callback fires. ok() then fails
 * the test with the error code if no model came back. The expected ids, counts and names are the
 * server's fixture data, so changing that data means changing these assertions.
 */
package com.baidu.music.lebo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.CategoryLabelList;
import com.baidu.music.lebo.api.model.Categorys;
import com.baidu.music.lebo.api.model.FocusItem;
import com.baidu.music.lebo.api.model.H5Topic;
import com.baidu.music.lebo.api.model.RankModel;
import com.baidu.music.lebo.api.model.Ranks;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendItem;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.api.model.TagGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1-A4: discovery feed, focus lists, rankings, categories. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryApiTest extends StandInTest {

    @Test
    public void discoveryFeedPagesMixedItemsWithTheChosenCategoriesFirst() throws Exception {
        // as MainDiscoveryFragment: page, include fields, reload flag, the user's category codes
        RecommendItem first = StandInTest.<RecommendItem>call(
                cb -> ApiRequests.getRecommendItemsByScene(0, "album.*,song.*", "1", "103", cb)).ok();
        assertEquals(10, first.objects.size());
        // The cast is unchecked, so a non-album first item fails with ClassCastException instead
        // of an assertion message; album 2005 leading with recommend 1 is how the chosen category
        // 103 shows up first.
        RecommendAlbum top = (RecommendAlbum) first.objects.get(0);
        assertEquals("2005", top.album_id);
        assertEquals(1, top.recommend);
        assertTrue(top.getPicUrl(216).startsWith("http://images.example/"));
        // Both flags use |=, so one element of each kind anywhere in the page is enough; a track
        // counts only when its album is filled in.
        boolean track = false, topic = false;
        for (Object o : first.objects) {
            track |= o instanceof RecommendTrack && ((RecommendTrack) o).album != null;
            topic |= o instanceof RecommendTopic;
        }
        assertTrue(track && topic);
        // Page index 1, asked with reload flag "0", returns the two items after the first page's
        // ten.
        RecommendItem second = StandInTest.<RecommendItem>call(
                cb -> ApiRequests.getRecommendItemsByScene(1, "album.*,song.*", "0", "103", cb)).ok();
        assertEquals(2, second.objects.size());
    }

    @Test
    public void focusBannersAndHotListCarryAlbumsTopicsAndTracks() throws Exception {
        // Banner order is part of the expectation: index 0 must be album 2002 and index 1 an H5
        // topic, and the unchecked cast fails on any other type.
        FocusItem banners = StandInTest.<FocusItem>call(cb -> ApiRequests.getFocusBanners("album.*,song.*", cb)).ok();
        assertEquals(3, banners.objects.size());
        assertEquals(2002, ((Album) banners.objects.get(0)).id);
        assertTrue(banners.objects.get(1) instanceof H5Topic);
        FocusItem hot = StandInTest.<FocusItem>call(cb -> ApiRequests.getFocusList("album.*", cb)).ok();
        assertEquals(4, hot.objects.size());
        assertEquals("三国演义", ((Album) hot.objects.get(0)).title);
    }

    @Test
    public void rankingsGroupTheirFirstAlbumsAndPageARankingByHeat() throws Exception {
        Ranks ranks = StandInTest.<Ranks>call(cb -> ApiRequests.getRanks(cb)).ok();
        assertEquals("热播榜", ranks.ranks.get(0).name);
        RankModel model = StandInTest.<RankModel>call(cb -> ApiRequests.getRankModel("album.*", cb)).ok();
        TagGroup hot = model.result.get(0);
        assertEquals("热播榜", hot.name);
        // the offline album is never ranked; five a group, the hottest first
        assertEquals(5, hot.albums.size());
        assertEquals(2001, hot.albums.get(0).id);
        // "more": the hot ranking page by page (rank.getRanking)
        AlbumsResult page2 = StandInTest.<AlbumsResult>call(cb -> ApiRequests.getArtistAlbums("1", 3, 2, "album.*", cb)).ok();
        // Ranking "1" asked from position 3 with limit 2: totalNum still counts all five ranked
        // albums while the page holds two, led by 2005.
        assertEquals(5, page2.totalNum);
        assertEquals(2, page2.albums.size());
        assertEquals(2005, page2.albums.get(0).id);
    }

    @Test
    public void categoriesOpenIntoSubCategoriesAndTheirAlbums() throws Exception {
        Categorys roots = StandInTest.<Categorys>call(cb -> ApiRequests.getCategories(cb)).ok();
        assertEquals(3, roots.categorys.size());
        CategoryLabelList all = StandInTest.<CategoryLabelList>call(cb -> ApiRequests.getCategoryLabels(cb)).ok();
        // Labels nest children_tags and children_hotwords under each root; hotword_type is a
        // string, and "14" is the type ProgramApiTest passes to getArtistInfo.
        assertEquals("悬疑", all.data.get(0).children_tags.get(0).tag_name);
        assertEquals("14", all.data.get(0).children_hotwords.get(1).hotword_type);
        Categorys subs = StandInTest.<Categorys>call(cb -> ApiRequests.getCategoriesByTag("103", cb)).ok();
        assertEquals(2, subs.categorys.size());
        // categoryLevel is compared as the string "2", not as a number.
        assertEquals("2", subs.categorys.get(0).categoryLevel);
        // CategoryRankListFragment: newest first, then only finished albums
        AlbumsResult newest = StandInTest.<AlbumsResult>call(
                cb -> ApiRequests.getAlbums("101", 1, 50, "album.*,album.tag", "updatetime_desc", null, cb)).ok();
        assertEquals(2002, newest.albums.get(0).id);
        AlbumsResult ended = StandInTest.<AlbumsResult>call(
                cb -> ApiRequests.getAlbumsByArtist("101", "1", 1, 50, "album.*,album.tag", "hot_desc", cb)).ok();
        assertEquals(2, ended.totalNum);
        // Every album the filter returns must be ended, not just the first.
        for (Album a : ended.albums) {
            assertEquals(Album.STATUS_ENDED, a.isEnd);
        }
        Answer<Categorys> unknown = StandInTest.<Categorys>call(cb -> ApiRequests.getCategoriesByTag("999", cb));
        // The model is checked directly rather than through ok(), which would fail the test; an
        // unknown tag reaches onError with 22001.
        assertFalse(unknown.model != null);
        assertEquals(22001, unknown.errorCode);
    }
}
