/*
 * Drives the player screen of the launched app end to end. Each player test starts one programme
 * through the singleton PlayServiceController, opens the player from the minibar, taps its
 * controls and checks playback state, shown text, started intents and the praise and share counts
 * the API reports. Inherited helpers (launch, tap, until, shows, page, signIn) do the lookups and
 * polling. praisesAndShares lets a test compare a count before and after an action. The last test
 * calls MedianCutQuantizer directly on solid-colour bitmaps.
 */
package com.baidu.music.lebo.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.Statistics;
import com.baidu.music.lebo.api.model.TrackInfoResult;
import com.baidu.music.lebo.common.share.ShareActivity;
import com.baidu.music.lebo.common.widget.MedianCutQuantizer;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.sapi.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** B1, B2, B8, J1: the player screen opened from the minibar while a programme plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends FromLauncher {

    private PlayServiceController controller;

    /**
     * Before each test, tracks 4001 to 4003 are made playable and the network is put on Wi-Fi, so
     * playing starts without a mobile-network prompt.
     */
    @Before
    public void audio() {
        playable(4001, 4002, 4003);
        controller = PlayServiceController.getInstance();
        onWifi();
    }

    /**
     * Polls until the current track id and the playing flag both match. The label names the wait,
     * for example "4001 paused".
     */
    private void playing(String trackId, boolean playing) throws Exception {
        until(trackId + (playing ? " playing" : " paused"),
                () -> trackId.equals(controller.getCurrentTrackId()) && controller.isPlaying() == playing);
    }

    /** Launches, plays 三国演义 from its first track as the programme page does, and opens the player from the minibar. */
    private View player() throws Exception {
        MainFragment mf = launch();
        Album album = new Album();
        album.id = 2001;
        album.title = "三国演义";
        album.tagrank = 1; // in programme order
        // Starts the programme at track "4001", as the programme page would.
        controller.playAlbumFrom(main, album, "4001", "test", "test", 0, 0);
        playing("4001", true);
        // Tapping the minibar is what puts the player fragment into its container.
        tap(mf.getView(), R.id.minibar);
        // Both the fragment and its view are required, because the fragment is added before its
        // view is created.
        until("player", () -> player(main) != null && player(main).getView() != null);
        View v = player(main).getView();
        until("track shown", () -> shows(v, "第一回 宴桃园豪杰三结义"));
        return v;
    }

    /**
     * Returns null until a fragment sits in the player container, which is why callers poll it.
     */
    private static PlayerFragmentNew player(com.baidu.music.lebo.ui.LeboMain main) {
        return (PlayerFragmentNew) main.getSupportFragmentManager().findFragmentById(R.id.newplayer_container);
    }

    @Test
    public void b1_playerControlsQueueAndTrackBrief() throws Exception {
        View v = player();
        // Play/pause toggles: the first tap pauses 4001 and the second resumes it. Next and
        // previous then move to 4002 and back.
        tap(v, R.id.play_or_pause);
        playing("4001", false);
        tap(v, R.id.play_or_pause);
        playing("4001", true);
        tap(v, R.id.next);
        playing("4002", true);
        until("second track shown", () -> shows(v, "第二回 张翼德怒鞭督邮"));
        tap(v, R.id.previous);
        playing("4001", true);

        // The queue lists all three tracks of the programme.
        ListView queue = (ListView) v.findViewById(R.id.track_list);
        until("queue listed", () -> queue.getAdapter() != null && queue.getAdapter().getCount() == 3);
        // a track not played yet shows the length its info gives (1820 s)
        assertTrue(shows(queue.getAdapter().getView(2, null, queue), "30'20\""));
        // Clicking the row view built for position 2 switches playback to its track, 4003.
        queue.getAdapter().getView(2, null, queue).performClick();
        playing("4003", true);

        // The track brief opens the detail page, whose back title carries the current track's
        // name.
        tap(v, R.id.track_brief_area);
        until("track detail", () -> page("TrackDetailFragment") != null && page("TrackDetailFragment").getView() != null);
        View detail = page("TrackDetailFragment").getView();
        assertEquals("第三回 议温明董卓叱丁原", ((TextView) detail.findViewById(R.id.back)).getText().toString());
        until("track info", () -> ((TextView) detail.findViewById(R.id.track_album_info)).getText().toString().contains("三国演义"));
    }

    /**
     * Reads the track's statistics through the track-info API. Index 0 holds the praise count
     * (zanCount) and index 1 the share count.
     */
    private long[] praisesAndShares(String trackId) throws Exception {
        Statistics st = StandInTest.<TrackInfoResult>call(cb -> ApiRequests.getTrackInfo(trackId, "*", cb)).ok().data.song.statistics;
        return new long[] {st.zanCount, st.shareCount};
    }

    @Test
    public void b2_praiseAsksForSignInThenIsCountedAndListed() throws Exception {
        // Five other accounts each sign in and submit a user action on 4001 before the count is
        // read. These actions are what the later more-indicator check relies on.
        for (String other : new String[] {"20001", "20002", "20003", "20004", "20005"}) {
            signIn(other);
            StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitUserAction("4001", "1", "1", null, null, "", "", cb)).ok();
        }
        // Signing out makes the praise tap ask for a sign-in first.
        SapiAccountManager.getInstance().logout();
        // The count is taken while signed out, so the expected value after the praise is this plus
        // one.
        long before = praisesAndShares("4001")[0];
        View v = player();
        tap(v, R.id.praise);
        until("login asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's sign-in option is expected to start LoginActivity, which is read back from
        // the started intents.
        ShadowDialog.getLatestDialog().findViewById(R.id.sapi_baidu).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The account is handed to the login screen's web view; signing in through it resumes the
        // pending praise.
        SapiAccount account = new SapiAccount();
        account.uid = "10001";
        account.bduss = "standin-bduss-10001";
        ((SapiWebView) Robolectric.buildActivity(LoginActivity.class, login).setup().get()
                .findViewById(R.id.sapi_webview)).signIn(account);

        // signed in, the praise goes on: the stand-in counts it and lists the praiser among the others
        until("praise counted", () -> praisesAndShares("4001")[0] == before + 1);
        // With the other accounts' actions already counted, the indicator that more praisers exist
        // is expected to be visible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.praise_person_pic_more).getVisibility());
        // Tapping the praise area starts the praiser list activity, which is then built from that
        // same intent.
        tap(v, R.id.praise_container);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(PraiseListActivity.class.getName(), list.getComponent().getClassName());
        PraiseListActivity praisers = Robolectric.buildActivity(PraiseListActivity.class, list).setup().get();
        until("praiser listed", () -> shows(praisers.findViewById(R.id.praise_list), "听友甲"));
    }

    @Test
    public void b8_anAdShowsAtItsSongAndClosesAndItsEndIsLogged() throws Exception {
        // Two next taps move from 4001 through 4002 to 4003, where an ad is expected.
        View v = player();
        tap(v, R.id.next);
        playing("4002", true);
        tap(v, R.id.next); // the policy's next ad song
        playing("4003", true);
        View ad = v.findViewById(R.id.base_area);
        until("ad shown", () -> ad.getVisibility() == View.VISIBLE);
        // Waits for a recorded server ping containing "comlog", which is the expected log entry
        // for the ad's end.
        until("ad end logged", () -> server.getPings().stream().anyMatch(p -> p.contains("comlog")));
        // Closing the ad hides it at once, so the check needs no polling.
        tap(v, R.id.ad_close);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void j1_shareToWeiboCountsItsTextCopiesTheLinkAndIsRecorded() throws Exception {
        // Share count before sharing, compared with the count after the Weibo share.
        long before = praisesAndShares("4001")[1];
        View v = player();
        tap(v, R.id.share);
        until("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weibo).performClick();
        Intent weibo = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), weibo.getComponent().getClassName());
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, weibo).setup().get();
        TextView counter = (TextView) page.findViewById(R.id.totalcnt);
        // The share text travels in the intent's "content" extra.
        String text = weibo.getStringExtra("content");
        assertTrue(text, text.startsWith("我在听老王的《第一回 宴桃园豪杰三结义》"));
        // The counter shows 140 minus the text's display width. A width of 30 would give
        // "还剩下110字".
        assertEquals("还剩下" + (140 - (int) StringUtils.getDisplayWidth(text)) + "字", counter.getText().toString());
        EditText edit = (EditText) page.findViewById(R.id.content);
        // Replacing the NULs of a 150-char array gives 150 Chinese characters (150 units). The
        // counter is expected to show 0 rather than a negative number.
        edit.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals("还剩下0字", counter.getText().toString());
        // The original text is restored before sharing, so the share that is counted is a normal
        // one.
        edit.setText(text);
        tap(page.getWindow().getDecorView(), R.id.share);
        until("share recorded", () -> praisesAndShares("4001")[1] == before + 1);

        // The second share dialog's copy-link option puts the track's share link, with its fr
        // parameter, on the clipboard.
        tap(v, R.id.share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/song/4001?fr=lebo_android", clip.getText().toString());

        // a track row of the programme page shares the same words, its DJ included
        tap(v, R.id.program_name);
        // The programme name in the player opens the programme page, which needs its three tracks
        // listed before a row can be used.
        until("programme page", () -> page("ProgramDetailFragment") != null && page("ProgramDetailFragment").getView() != null);
        View programme = page("ProgramDetailFragment").getView();
        until("tracks listed", () -> programme.findViewById(R.id.pro_detail_list) != null
                && ((ListView) programme.findViewById(R.id.pro_detail_list)).getCount() == 3);
        ListView tracks = (ListView) programme.findViewById(R.id.pro_detail_list);
        // The share button inside the row view built for track 0 opens the same dialog as the
        // player's share.
        tracks.getAdapter().getView(0, null, tracks).findViewById(R.id.share).performClick();
        until("share dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weibo).performClick();
        String rowText = shadowOf(app).getNextStartedActivity().getStringExtra("content");
        assertTrue(rowText, rowText.startsWith("我在听老王的《第一回 宴桃园豪杰三结义》"));
    }

    @Test
    public void aPlainCoverGivesItsOwnColour() {
        // A mid-blue colour and black, each filled into a 20 by 20 bitmap and quantized with 5 as
        // the second argument. Every palette entry must be within 8 of the fill on each channel;
        // for 0xff4080c0 that means within 8 of red 64, green 128 and blue 192.
        for (int colour : new int[] {0xff4080c0, 0xff000000}) {
            Bitmap cover = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            cover.eraseColor(colour);
            List<int[]> palette = MedianCutQuantizer.quantize(cover, 5);
            assertFalse(palette.isEmpty());
            for (int[] rgb : palette) {
                assertTrue(Math.abs(rgb[0] - Color.red(colour)) <= 8 && Math.abs(rgb[1] - Color.green(colour)) <= 8
                        && Math.abs(rgb[2] - Color.blue(colour)) <= 8);
            }
        }
    }
}
