package com.baidu.music.lebo.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.music.lebo.api.model.Categorys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * What a screen gets when the server fails, answers nonsense, or only the cache can answer. The
 * cache's clock is the test's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.baidu.music.lebo.api.cache")
public class ApiErrorPathsTest extends StandInTest {

    @Test
    public void aServerErrorWithNothingCachedIsReportedAsANetworkError() throws Exception {
        server.answerNext(500, "internal error");
        assertEquals(-3, StandInTest.<Categorys>call(cb -> ApiRequests.getCategories(cb)).errorCode);
    }

    @Test
    public void anAnswerThatDoesNotParseIsReportedAsAParseError() throws Exception {
        server.answerNext(200, "{\"errno\":0,\"data\":[{\"tag_id\":");
        assertEquals(-1, StandInTest.<Categorys>call(cb -> ApiRequests.getCategories(cb)).errorCode);
    }

    @Test
    public void aCachedAnswerStandsInUntilItExpires() throws Exception {
        // tag.getRootTagList as the category editor asks it, kept for an hour
        assertEquals(3, StandInTest.<Categorys>call(cb -> ApiRequests.getTagCategories("0", cb)).ok().categorys.size());
        // online: the network comes first, the cache answers when the server fails
        server.answerNext(500, "");
        assertEquals(3, StandInTest.<Categorys>call(cb -> ApiRequests.getTagCategories("0", cb)).ok().categorys.size());
        // offline: the cache comes first, no server needed
        server.stop();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(3, StandInTest.<Categorys>call(cb -> ApiRequests.getTagCategories("0", cb)).ok().categorys.size());
        // an hour later the copy is expired and nothing can answer
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        assertEquals(-5, StandInTest.<Categorys>call(cb -> ApiRequests.getTagCategories("0", cb)).errorCode);
    }
}
