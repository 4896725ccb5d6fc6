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
        RecommendAlbum top = (RecommendAlbum) first.objects.get(0);
        assertEquals("2005", top.album_id);
        assertEquals(1, top.recommend);
        assertTrue(top.getPicUrl(216).startsWith("http://images.example/"));
        boolean track = false, topic = false;
        for (Object o : first.objects) {
            track |= o instanceof RecommendTrack && ((RecommendTrack) o).album != null;
            topic |= o instanceof RecommendTopic;
        }
        assertTrue(track && topic);
        RecommendItem second = StandInTest.<RecommendItem>call(
                cb -> ApiRequests.getRecommendItemsByScene(1, "album.*,song.*", "0", "103", cb)).ok();
        assertEquals(2, second.objects.size());
    }
}
