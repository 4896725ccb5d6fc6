/*
 * Checks programme, comment, DJ, track and ad requests against the local content server set up by
 * StandInTest. Most go through StandInTest.call, but fetchAdMaterial returns its model directly,
 * and the impression ping is read back from what the server recorded. The comment test depends on
 * signIn happening between its two submissions, because the same call is refused without a
 * session.
 */
package com.baidu.music.lebo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.music.common.http.HttpRequest;
import com.baidu.music.common.http.HttpResponse2;
import com.baidu.music.lebo.api.model.AdInfo;
import com.baidu.music.lebo.api.model.AdResult;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.CommentsResult;
import com.baidu.music.lebo.api.model.TrackFile;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.api.model.TrackInfoResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A5-A8 and B8: programme detail and report, comments, DJ detail, track info and file, ads. */
@RunWith(RobolectricTestRunner.class)
public class ProgramApiTest extends StandInTest {

    @Test
    public void programDetailAndReport() throws Exception {
        AlbumResult detail = StandInTest.<AlbumResult>call(
                cb -> ApiRequests.getAlbum(2001, "baseinfo,pic,statistics,lastest_song,album_end,tag", "updatetime_desc", cb)).ok();
        assertEquals("三国演义", detail.data.album.title);
        assertEquals("老王", detail.data.artist.name);
        assertEquals(3, detail.data.tracks.size());
        // With updatetime_desc the newest track comes first, so tracks.get(0) and the album's
        // latestTrack are the same track, 4003.
        assertEquals(4003, detail.data.tracks.get(0).id);
        assertEquals(4003, detail.data.album.latestTrack.id);
        // The requested size appears in the picture path as 216x216.
        assertTrue(detail.data.album.getPicUrl(216).endsWith("/216x216.png"));
        // the report dialog (user.putInform)
        BooleanResultModel report = StandInTest.<BooleanResultModel>call(
                cb -> ApiRequests.submitStatusRequest("4001", "1", "内容不符", cb)).ok();
        assertTrue(report.result);
        // an offline programme is refused
        assertEquals(22002, StandInTest.<AlbumResult>call(cb -> ApiRequests.getAlbum(2006, "*", "", cb)).errorCode);
    }

    @Test
    public void aSignedInUserCommentsAndTheCommentIsListed() throws Exception {
        // ProgramCommentActivity: track id, item type, no reply, text, DJ id and name
        assertEquals(22452, StandInTest.<BooleanResultModel>call(
                cb -> ApiRequests.submitComplexAction("4001", "1", "", "好听", "301", "老王", "", "", cb)).errorCode);
        // Without a session the submission failed with 22452; once signIn validates user 10001 it
        // succeeds, and the server attaches that user's name 听友甲 to the comment.
        signIn("10001");
        StandInTest.<BooleanResultModel>call(
                cb -> ApiRequests.submitComplexAction("4001", "1", "", "好听", "301", "老王", "", "", cb)).ok();
        CommentsResult list = StandInTest.<CommentsResult>call(
                cb -> ApiRequests.getComments("4001", "1", 1, 50, "", "", cb)).ok();
        // A count of exactly 1 holds because each test gets a new server from StandInTest's
        // @Before, so no earlier comment survives.
        assertEquals(1, list.totalCount);
        assertEquals("好听", list.comments.get(0).content);
        assertEquals("听友甲", list.comments.get(0).userName);
    }

    @Test
    public void djDetailByIdAndByHotWord() throws Exception {
        // getArtistByName is given the DJ id "301" here, not a name.
        ArtistResult byId = StandInTest.<ArtistResult>call(cb -> ApiRequests.getArtistByName("301", "*", cb)).ok();
        assertEquals("老王", byId.data.artist.name);
        assertEquals(3, byId.data.albumsTotalNum);
        // DjDetailFragment opened from a category's hot word
        ArtistResult byWord = StandInTest.<ArtistResult>call(cb -> ApiRequests.getArtistInfo("902", "14", cb)).ok();
        // Hot word 902 of type 14 resolves to the same DJ 301, whose id is compared as a string.
        assertEquals("301", byWord.data.artist.id);
    }

    @Test
    public void trackInfoAndItsFileLinkThatServesTheAudio() throws Exception {
        TrackInfoResult info = StandInTest.<TrackInfoResult>call(cb -> ApiRequests.getTrackInfo("4031", "*", cb)).ok();
        assertEquals("报菜名", info.data.song.title);
        assertEquals("相声精选", info.data.song.album.title);
        TrackFileResult file = StandInTest.<TrackFileResult>call(cb -> ApiRequests.getTrackFile(4031, "", "*", cb)).ok();
        TrackFile first = file.getFirstTrackFile();
        // A tacticsId of 7 is the tactic whose ad material the last test fetches for this same
        // track.
        assertEquals(7, file.getSong().adTactics.tacticsId);
        // The app's own HttpRequest fetches the link; a successful response with a non-empty body
        // shows the link serves audio.
        HttpResponse2 audio = new HttpRequest(first.link).execute();
        assertTrue(audio.isSuccess() && audio.getBody().length() > 0);
        assertEquals(22001, StandInTest.<TrackInfoResult>call(cb -> ApiRequests.getTrackInfo("1", "*", cb)).errorCode);
    }

    @Test
    public void adMaterialForATrackAndItsImpressionPing() throws Exception {
        AdResult ads = ApiRequests.fetchAdMaterial(7, 4031);
        AdInfo ad = ads.adInfos.get(0);
        assertEquals("http://ad.example/landing", ad.displayContent.jumpMessage.webUrl);
        assertTrue(ad.audioUrl.startsWith("http://audio.example/ad/"));
        // An unknown tactic gives an empty list, not null and not an exception.
        assertTrue(ApiRequests.fetchAdMaterial(99, 4031).adInfos.isEmpty());
        ApiRequests.sendSignedRequest(String.valueOf(ad.id), "show", "1", "player", "7", "", "1.0");
        // Polls for up to about five seconds (500 × 10 ms) for the server to record a ping; if
        // none arrives, get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && server.getPings().isEmpty(); i++) {
            Thread.sleep(10);
        }
        String ping = server.getPings().get(0);
        // The ping must hit log.example's comlog path and carry com_id=801 and the action "show"
        // passed to sendSignedRequest.
        assertTrue(ping, ping.startsWith("http://log.example/comlog?") && ping.contains("com_id=801") && ping.contains("action=show"));
    }
}
