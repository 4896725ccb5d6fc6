/*
 * Launches the app and reaches the programme detail page three ways: from a rank row, from a push
 * intent, and from a topic web page's program action. It then checks playback through the
 * singleton PlayServiceController, the sort toggle, the DJ page, the minibar and the player
 * container. programmePage is the common landing step and waits for the page and its three tracks.
 * tracks, trackAt, lists and topicRow read adapters directly. lists builds row views so that
 * header text can also be searched.
 */
package com.baidu.music.lebo.ui.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.AlbumEntry;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.ListItem;
import com.baidu.music.lebo.ui.MainFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** A5, A7, A9, A10: the programme page, the DJ page, the minibar and a topic web page, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ProgramPageJobsTest extends FromLauncher {

    /** On Wi-Fi (no mobile-network prompt before playing), with the stand-in's audio as the media player knows it. */
    @Before
    public void onWifiWithAudio() {
        onWifi();
        playable(4031, 4032, 4033);
    }

    @After
    public void stopPlaying() {
        // The controller is a singleton shared by every test, so it is released after each one and
        // the main looper is idled to run what that posts.
        PlayServiceController.getInstance().release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens 相声精选 (newest first) from the ranks tab and returns its page once its tracks are listed. */
    private View programmeFromTheRanks(MainFragment mf) throws Exception {
        // The lebo_hot tab shows the rank list, which must have rows before one is searched.
        tap(mf.getView(), R.id.lebo_hot);
        until("ranks", () -> mf.getView().findViewById(R.id.rank_list) != null
                && ((ListView) mf.getView().findViewById(R.id.rank_list)).getCount() > 0);
        ListView ranks = (ListView) mf.getView().findViewById(R.id.rank_list);
        int row = 0;
        // The loop has no upper bound; it relies on album 2004 being listed.
        while (((AlbumEntry) ranks.getAdapter().getItem(row)).album.id != 2004) {
            row++;
        }
        // The row index serves as both position and id of the click.
        ranks.performItemClick(ranks.getAdapter().getView(row, null, ranks), row, row);
        return programmePage("相声精选");
    }

    private View programmePage(String name) throws Exception {
        until("programme page", () -> page("ProgramDetailFragment") != null && page("ProgramDetailFragment").getView() != null);
        View page = page("ProgramDetailFragment").getView();
        // Each programme used here lists three tracks, so a count of 3 means loading is done.
        until("tracks listed", () -> tracks(page) != null && tracks(page).getCount() == 3);
        assertTrue(shows(page, name));
        return page;
    }

    /**
     * Returns the first row whose item is a ListItem wrapping a RecommendTopic, or -1 when there
     * is none, which the caller's wait treats as not loaded yet.
     */
    private static int topicRow(ListView feed) {
        for (int row = 0; row < feed.getCount(); row++) {
            Object item = feed.getAdapter().getItem(row);
            if (item instanceof ListItem && ((ListItem) item).data instanceof RecommendTopic) {
                return row;
            }
        }
        return -1;
    }

    /** Whether a row of the list (its headers included) shows this text. */
    private static boolean lists(ListView list, String text) {
        for (int row = 0; row < list.getCount(); row++) {
            if (shows(list.getAdapter().getView(row, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    private static ListView tracks(View page) {
        return (ListView) page.findViewById(R.id.pro_detail_list);
    }

    /**
     * Reads the TrackInfo id behind the row's adapter item, not any text the row shows.
     */
    private static long trackAt(View page, int row) {
        return ((TrackInfo) tracks(page).getAdapter().getItem(row)).id;
    }

    /**
     * True only while something plays and it is this track; a paused matching track gives false.
     */
    private static boolean playing(String trackId) {
        return PlayServiceController.getInstance().isPlaying()
                && trackId.equals(PlayServiceController.getInstance().getCurrentTrackId());
    }

    @Test
    public void aTrackRowPlaysTheSortSwitchReversesTheListAndTheDjNameOpensTheDjPage() throws Exception {
        MainFragment mf = launch();
        View page = programmeFromTheRanks(mf);
        // Newest first, the list starts with 4033 and then has 4032 and 4031.
        assertEquals(4033, trackAt(page, 0));

        ListView list = tracks(page);
        // Row 1 is 4032, so the player container is expected to become visible with that track
        // playing.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        until("the tapped track playing", () -> playing("4032"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.newplayer_container).getVisibility());
        // its row marks it with the running play animation
        ImageView mark = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.program_status);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(((AnimationDrawable) mark.getDrawable()).isRunning());

        // The first tap reverses the list to put 4031 first, and the second restores 4033.
        tap(page, R.id.select_sort);
        until("list reversed", () -> trackAt(page, 0) == 4031);
        tap(page, R.id.select_sort);
        until("newest first again", () -> trackAt(page, 0) == 4033);

        tap(page, R.id.dj_name);
        until("DJ page", () -> page("DjDetailFragment") != null && page("DjDetailFragment").getView() != null);
        View dj = page("DjDetailFragment").getView();
        // The DJ page's list is wrapped in a PullToRefreshListView. Its inner ListView carries the
        // DJ's info as header rows, which is why lists searches every row.
        ListView djList = ((PullToRefreshListView) dj.findViewById(R.id.program_list)).getRefreshableView();
        until("DJ info and programmes", () -> lists(djList, "小李") && lists(djList, "相声演员。") && lists(djList, "相声精选"));
    }

    @Test
    public void theMinibarShowsWhatAPushedProgrammePlaysAndControlsIt() throws Exception {
        MainFragment mf = launch();
        // a programme push naming a track opens the page, which plays the programme from that track
        controller.newIntent(new Intent("com.baidu.music.lebo.push").putExtra("type", 1)
                .putExtra("program_id", "2004").putExtra("song_id", "4032"));
        programmePage("相声精选");
        until("the pushed track playing", () -> playing("4032"));
        // Going back closes the programme page while playback continues for the minibar checks.
        main.onBackPressed();
        until("programme page closed", () -> page("ProgramDetailFragment") == null);

        View bar = mf.getView().findViewById(R.id.minibar);
        until("minibar shows the track", () -> shows(bar, "卖布头"));
        // The minibar's play button toggles: it pauses, then plays 4032 again.
        tap(bar, R.id.minibar_play);
        until("paused", () -> !PlayServiceController.getInstance().isPlaying());
        tap(bar, R.id.minibar_play);
        until("playing again", () -> playing("4032"));
        // In newest-first order (4033, 4032, 4031), the track after 4032 is 4031.
        tap(bar, R.id.minibar_next);
        until("next track", () -> playing("4031") && shows(bar, "报菜名"));

        // Tapping the minibar itself opens the player, which shows the same track.
        bar.performClick();
        View player = main.findViewById(R.id.newplayer_container);
        until("player shows the track", () -> player.getVisibility() == View.VISIBLE && shows(player, "报菜名"));
    }

    @Test
    public void aTopicOfTheDiscoveryFeedOpensItsWebPageWhoseProgramActionOpensTheProgramme() throws Exception {
        MainFragment mf = launch();
        PullToRefreshListView pull = (PullToRefreshListView) mf.getView().findViewById(R.id.hotlist);
        ListView feed = pull.getRefreshableView();
        until("feed", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > feed.getHeaderViewsCount());
        // topics come after the programmes of the user's categories: scrolled to the end, the feed loads them
        int first = feed.getCount();
        pull.onScroll(feed, first - 1, 1, first);
        pull.onScrollStateChanged(feed, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until("a topic in the feed", () -> topicRow(feed) >= 0);
        int row = topicRow(feed);
        // The topic row's image opens its web page in OnlineWebViewFragment.
        tap(feed.getAdapter().getView(row, null, feed), R.id.audio_image);
        until("web page", () -> page("OnlineWebViewFragment") != null && page("OnlineWebViewFragment").getView() != null);
        WebView web = (WebView) page("OnlineWebViewFragment").getView().findViewById(R.id.webview);
        until("topic loaded", () -> shadowOf(web).getLastLoadedUrl() != null
                && shadowOf(web).getLastLoadedUrl().startsWith("http://music.example/cms/webview/topic/summer.html"));

        // the page's program action, as its link hands it to the app
        String action = "{\"action\":\"program\",\"args\":{\"programid\":\"2001\"}}";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lebo://callapp=" + URLEncoder.encode(action, "utf-8"));
        View page = programmePage("三国演义");
        // The programme 2001 opened from the topic lists 4001 first.
        assertEquals(4001, trackAt(page, 0));
    }
}
