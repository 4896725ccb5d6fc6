/*
 * Drives LeboMain under Robolectric through its start paths: a first launch through splash, ad and
 * category guide that also schedules reminder alarms; later launches that open the main screen at
 * once; push and alarm intents; and taps in the discovery feed, rankings, category pages and
 * minibar. Each test first sets LeboMain's private static initialized flag by reflection, so which
 * start path runs is decided by that flag and not by what an earlier test left. Waiting goes
 * through await, which alternates real sleeps for background threads with advancing the main
 * looper's clock. Pages opened over the main screen are found through FromLauncher.page, which
 * looks in the activity's fragment manager and then in the main screen's child manager.
 */
package com.baidu.music.lebo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.alarm.NotifyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** App start: splash, first-use guides, main page, return reminders, the intents LeboMain handles. */
@RunWith(RobolectricTestRunner.class)
public class LeboMainTest extends StandInTest {

    /**
     * Runs before every test, so each one begins with initialized false, as a new process would;
     * tests that want the main screen straight away set it back to true themselves.
     */
    @Before
    public void freshProcess() throws Exception {
        // Static state outlives a single test in the same process, so without this reset one
        // test's start would decide whether the next sees the splash.
        setInitialized(false);
    }

    static void setInitialized(boolean value) throws Exception {
        // The flag is private, so it is reached by reflection; if LeboMain renames or drops it,
        // getDeclaredField throws NoSuchFieldException and every test fails at once instead of
        // running the wrong start path.
        Field initialized = LeboMain.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Null stands for the target object, which works only because the field is static.
        initialized.set(null, value);
    }

    /** Lets the main thread run (with the clock moving on) until the condition holds. */
    static <T> T await(Callable<T> condition) throws Exception {
        // Polls at most 200 times; each miss sleeps 20 ms of real time and advances the looper 100
        // ms, so a wait covers about 20 s of simulated time and takes at least 4 s of wall time
        // before it gives up.
        for (int i = 0; i < 200; i++) {
            // The condition is checked before any idling, so a state that already holds returns
            // without moving the clock.
            T value = condition.call();
            // Any non-null value other than Boolean.FALSE ends the wait, so the same helper serves
            // boolean checks and lookups that return the object they found; for example an Integer
            // 0 would end it, which is why the count lookups below return null while nothing has
            // loaded.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The sleep gives worker threads time to finish before the looper runs the callbacks
            // they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // AssertionError fails the test like a JUnit assertion does.
        throw new AssertionError("timed out");
    }

    /**
     * Null when the container holds no fragment.
     */
    static Fragment shown(LeboMain main, int container) {
        return main.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Returns a boolean Callable for await; false keeps await polling, and isInstance also accepts
     * subclasses of type.
     */
    static Callable<Boolean> showing(final LeboMain main, final Class<?> type) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the main container is checked; the splash sits in its own
                // user_guide_container.
                return type.isInstance(shown(main, R.id.main_container));
            }
        };
    }

    @Test
    public void firstStartShowsSplashAdAndGuidesThenMainAndSchedulesReminders() throws Exception {
        // a fresh install
        AppSettings.getInstance().setFirstUse(true);
        AppSettings.getInstance().setHasVisitedAddCategory(true);
        // setup() runs create, start and resume, so the splash is already in its container when
        // the next line checks it.
        LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        assertTrue(shown(main, R.id.user_guide_container) instanceof UserGuideFragment);

        // The ad, the category guide and then the main screen all appear in turn in the main
        // container.
        await(showing(main, AdsFragment.class));
        await(showing(main, CategoryGuideFragment.class));
        // The guide's start button is what leads on to the main screen.
        shown(main, R.id.main_container).getView().findViewById(R.id.start_btn).performClick();
        await(showing(main, MainFragment.class));

        // reminders at 10:00 in 14, 30 and 60 days
        List<Long> at = new ArrayList<Long>();
        // Robolectric records scheduled alarms instead of firing them, so they can be read back
        // with their trigger times.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            // Only alarms whose PendingIntent targets NotifyReceiver are kept, so other alarms the
            // app schedules do not change the count of three.
            if (NotifyReceiver.class.getName().equals(fired.getComponent().getClassName())) {
                at.add(alarm.getTriggerAtMs());
            }
        }
        assertEquals(3, at.size());
        for (int days : new int[] {14, 30, 60}) {
            // Each expected time is today at 10:00:00.000 in the default time zone plus the given
            // days; with 14 it is 10:00 two weeks from today, and the exact match means the
            // scheduled times carry zero seconds and milliseconds too.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 10);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DAY_OF_YEAR, days);
            assertTrue(at.contains(c.getTimeInMillis()));
        }
        // a reminder firing posts a notification that opens the app
        new NotifyReceiver().onReceive(app, new Intent().putExtra("type", "start"));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's content intent has to start LeboMain for a tap on it to open the app.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LeboMain.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theSplashAdGoesOnWhenTheAppComesBackAfterBeingLeftDuringIt() throws Exception {
        AppSettings.getInstance().setFirstUse(true);
        AppSettings.getInstance().setHasVisitedAddCategory(true);
        // The controller is kept so the test can move the activity through stop and start itself.
        ActivityController<LeboMain> c = Robolectric.buildActivity(LeboMain.class).setup();
        LeboMain main = c.get();
        await(showing(main, AdsFragment.class));
        // home pressed while the ad shows; the app is back after a while
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After start and resume the guide must still follow the ad, so the ad's timer has to
        // carry on across the stop.
        c.start().resume();
        await(showing(main, CategoryGuideFragment.class));
    }

    @Test
    public void laterStartOpensMainAtOnceAndAPushTapOpensItsProgramThenBackSendsTheAppBack() throws Exception {
        // With the flag set, the launch skips the splash, which the null user_guide_container
        // check below confirms.
        setInitialized(true);
        // A push of type 1 with a program_id asks for that programme's page once the app is up.
        Intent push = new Intent("com.baidu.music.lebo.push").setClass(app, LeboMain.class)
                .putExtra("type", 1).putExtra("program_id", "2001");
        final LeboMain main = Robolectric.buildActivity(LeboMain.class, push).setup().get();
        assertTrue(shown(main, R.id.main_container) instanceof MainFragment);
        assertNull(shown(main, R.id.user_guide_container));

        await(new Callable<Boolean>() {
            public Boolean call() {
                return FromLauncher.page(main, "ProgramDetailFragment") != null;
            }
        });
        // The first back only pops the programme page; idle lets the fragment transaction run
        // before the page is looked up again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(FromLauncher.page(main, "ProgramDetailFragment"));
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // With nothing left to pop, back sends the task to the background and the activity is not
        // finished.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void discoveryFeedLoadsMoreAndSaysWhenNothingIsLeft() throws Exception {
        setInitialized(true);
        LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        // Tab 0 of the main screen is the discovery feed.
        final MainDiscoveryFragment feed = (MainDiscoveryFragment) mainPage(main).getFragmentAt(0);
        // Returns null until rows arrive, so await keeps waiting; the first count is kept to show
        // that loading more adds rows.
        final int first = await(new Callable<Integer>() {
            public Integer call() {
                return feed.adapter.getCount() > 0 ? feed.adapter.getCount() : null;
            }
        });
        // the loaded page hides its own loading view
        assertFalse(FromLauncher.shows(feed.getView(), "正在加载…"));
        // The end-of-list callback asks for the next page, which must raise the count above first.
        feed.onLastItemVisible();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return feed.adapter.getCount() > first;
            }
        });
        // A pull-down refresh when nothing is new must end in the toast saying there is no more
        // content today.
        feed.onPullDownToRefresh(feed.pullListView);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "今天没有更多内容了~".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * MainFragment.getInstance is static, so it could still return a page from an earlier activity
     * in this process; requiring this activity and a built view rejects that.
     */
    static MainFragment mainPage(final LeboMain main) throws Exception {
        return await(new Callable<MainFragment>() {
            public MainFragment call() {
                MainFragment page = MainFragment.getInstance();
                return page != null && page.getActivity() == main && page.getView() != null ? page : null;
            }
        });
    }

    @Test
    public void rankingsTabListsTheRanksAndARanksMoreOpensItsFullList() throws Exception {
        setInitialized(true);
        final LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        MainFragment page = mainPage(main);
        // The lebo_hot button switches to the rankings tab, which is fragment 1.
        page.getView().findViewById(R.id.lebo_hot).performClick();
        final Fragment tab = page.getFragmentAt(1);
        final ListView ranks = await(new Callable<ListView>() {
            public ListView call() {
                ListView list = tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.rank_list);
                // Null until the list has rows, so await also waits for the ranks to load.
                return list != null && list.getAdapter().getCount() >= 5 ? list : null;
            }
        });
        // a rank's first row carries its name as the stand-in gives it
        assertTrue(FromLauncher.shows(ranks.getAdapter().getView(0, null, ranks), "热播榜"));
        // Each rank takes five rows, so row 0 opens the first rank and row 5 the second.
        assertTrue(FromLauncher.shows(ranks.getAdapter().getView(5, null, ranks), "新上榜"));
        // every rank shows five programmes: the second rank's fifth row carries its "more", which opens its full list
        View fifth = ranks.getAdapter().getView(9, null, ranks);
        assertEquals(View.VISIBLE, fifth.findViewById(R.id.more_layout).getVisibility());
        fifth.findViewById(R.id.more_layout).performClick();
        final ListView full = await(new Callable<ListView>() {
            public ListView call() {
                // The full list is found by tag in whichever fragment manager holds it.
                Fragment more = FromLauncher.page(main, "NewHotRankListFragment");
                ListView list = more == null || more.getView() == null ? null : (ListView) more.getView().findViewById(R.id.rank_list);
                return list != null && list.getCount() >= 5 ? list : null;
            }
        });
        View more = FromLauncher.page(main, "NewHotRankListFragment").getView();
        assertTrue(FromLauncher.shows(more, "新上榜"));
        // newest first: 晚安轻音乐 (updated 2026-12-12) leads the list
        assertTrue(FromLauncher.shows(full.getAdapter().getView(0, null, full), "晚安轻音乐"));
    }

    @Test
    public void tappingTheMinibarOpensThePlayer() throws Exception {
        setInitialized(true);
        LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        mainPage(main).getView().findViewById(R.id.minibar).performClick();
        // Idling runs the posted work so the player container is visible before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newplayer_container).getVisibility());
        assertTrue(main.playerFragment.isShown());
    }

    @Test
    public void theResumeTipShowsOnceForEightSeconds() throws Exception {
        setInitialized(true);
        // The flag offers the resume tip on this start; the test expects it cleared once the tip
        // has shown.
        AppSettings.getInstance().setHasPlayedAndNoTips(true);
        // the queue an earlier play left
        Track last = new Track();
        last.trackName = "第一回 宴桃园豪杰三结义";
        // A queue of one track gives the tip its name, shown after the "继续播放:" prefix.
        PlaylistManager.getInstance().setTracks(new ArrayList<Track>(Arrays.asList(last)));
        LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        View page = mainPage(main).getView();
        View tip = page.findViewById(R.id.playtips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.track_name)).getText().toString().equals("继续播放:第一回 宴桃园豪杰三结义"));
        // After 8 s of looper time the tip must be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, tip.getVisibility());

        // the tip's flag is spent: later starts show none
        assertFalse(AppSettings.getInstance().isHasPlayedAndNoTips());
        // Empties the queue of PlaylistManager.getInstance() so this track does not reach later
        // tests in the process.
        PlaylistManager.getInstance().setTracks(new ArrayList<Track>());
    }

    @Test
    public void whileRunningAWebPushOpensItsPageAndTheAlarmIntentOpensThePlayer() throws Exception {
        setInitialized(true);
        ActivityController<LeboMain> c = Robolectric.buildActivity(LeboMain.class).setup();
        final LeboMain main = c.get();
        mainPage(main);
        // newIntent delivers the push to the running activity; type 3 carries a web title and URL
        // and must open the web page fragment.
        c.newIntent(new Intent("com.baidu.music.lebo.push").putExtra("type", 3)
                .putExtra("web_title", "专题").putExtra("weburl", "http://music.example/topic.html"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return FromLauncher.page(main, "OnlineWebViewFragment") != null;
            }
        });

        // The alarm action with CLEAR_FULL_FRGS must show the player, checked the same way as a
        // minibar tap.
        c.newIntent(new Intent("com.baidu.music.lebo.ALARM_SHOW_PLAYER").putExtra("CLEAR_FULL_FRGS", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.newplayer_container).getVisibility());
        assertTrue(main.playerFragment.isShown());
    }

    @Test
    public void aCategoryOfTheDiscoveryStripOpensItsPageListingItsAlbums() throws Exception {
        setInitialized(true);
        final LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        // The discovery tab's view holds the category strip.
        final View feed = mainPage(main).getFragmentAt(0).getView();
        final GridView grid = await(new Callable<GridView>() {
            public GridView call() {
                // Null until the grid has categories, so await waits for it to fill.
                GridView g = (GridView) feed.findViewById(R.id.grid_view);
                return g != null && g.getAdapter().getCount() > 0 ? g : null;
            }
        });
        // Each pair gives a category label to tap and an album title its page must list.
        for (final String[] category : new String[][] {{"有声小说", "三国演义"}, {"相声小品", "相声精选"}}) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                // Every cell showing the label is clicked; getView builds a fresh cell for each
                // position.
                if (FromLauncher.shows(cell, category[0])) {
                    cell.performClick();
                }
            }
            // Both rounds look up the same tag, so the back at the end of a round must close the
            // page before the next tap opens a new one.
            final ListView albums = await(new Callable<ListView>() {
                public ListView call() {
                    Fragment page = FromLauncher.page(main, "CategoryDetailFragment");
                    return page == null || page.getView() == null ? null
                            : (ListView) page.getView().findViewById(R.id.category_detail_list);
                }
            });
            await(new Callable<Boolean>() {
                public Boolean call() {
                    for (int i = 0; i < albums.getAdapter().getCount(); i++) {
                        if (FromLauncher.shows(albums.getAdapter().getView(i, null, albums), category[1])) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            if (category[0].equals("有声小说")) {
                // a finger on 武侠 in the sub-category strip narrows the list to its programmes
                final CategoryDetailFragment page = (CategoryDetailFragment) FromLauncher.page(main, "CategoryDetailFragment");
                final ViewGroup strip = (ViewGroup) page.getView().findViewById(R.id.sub_cate_list);
                // The sub-category strip must have three children before the third is touched.
                await(() -> strip.getChildCount() == 3);
                // A touch dispatched through the window, not performClick, so the strip's own
                // touch handling runs.
                finger(strip.getChildAt(2));
                // The narrowed list must hold exactly these two albums in this order.
                await(() -> page.albums.size() == 2 && "三国演义".equals(page.albums.get(0).title)
                        && "七侠五义".equals(page.albums.get(1).title));
            }
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twoCategoriesTappedQuicklyOpenEachAndMoveTheLastToTheFront() throws Exception {
        setInitialized(true);
        final LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        final View feed = mainPage(main).getFragmentAt(0).getView();
        // At least three categories are needed to read three names.
        final GridView grid = await(() -> {
            GridView g = (GridView) feed.findViewById(R.id.grid_view);
            return g != null && g.getAdapter().getCount() > 2 ? g : null;
        });
        String first = ((Category) grid.getAdapter().getItem(0)).name;
        String second = ((Category) grid.getAdapter().getItem(1)).name;
        String third = ((Category) grid.getAdapter().getItem(2)).name;
        // the second tap comes before the first page's 600 ms reordering has run
        grid.getAdapter().getView(1, null, grid).performClick();
        grid.getAdapter().getView(2, null, grid).performClick();
        await(() -> ((Category) grid.getAdapter().getItem(0)).name.equals(third));
        assertEquals(second, ((Category) grid.getAdapter().getItem(1)).name);
        assertEquals(first, ((Category) grid.getAdapter().getItem(2)).name);
        // The new order must also be saved in AccountManager's user categories.
        assertEquals(third, AccountManager.getInstance().getUserCategories().get(0).name);
        assertEquals(second, AccountManager.getInstance().getUserCategories().get(1).name);
    }

    /** A finger's tap at the view's centre, as the window hands it on. */
    private static void finger(View view) {
        // The view's position in the window plus half its size gives its centre; for a 200×80 view
        // at (100, 40) that is (200, 80).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // DOWN and UP share the same down time, with UP 50 ms later, as one tap.
        long down = android.os.SystemClock.uptimeMillis();
        // Dispatching from the root view sends the event down the hierarchy the way the window
        // does.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The 500 ms after the UP let click handlers and work they post run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aProgrammePageOpenedFromTheDiscoveryFeedClosesOnBackAndTheMinibarShowsAgain() throws Exception {
        setInitialized(true);
        final LeboMain main = Robolectric.buildActivity(LeboMain.class).setup().get();
        final MainFragment page = mainPage(main);
        final MainDiscoveryFragment feed = (MainDiscoveryFragment) page.getFragmentAt(0);
        await(() -> feed.adapter.getCount() > 0);
        final ListView list = feed.pullListView.getRefreshableView();
        View row = null;
        // Scans from row 0 for the first row that has a more_oper view; clicking it must open that
        // programme's page.
        for (int i = 0; row == null; i++) {
            row = list.getAdapter().getView(i, null, list).findViewById(R.id.more_oper);
        }
        row.performClick();
        await(() -> FromLauncher.page(main, "ProgramDetailFragment") != null);

        // Back must close the programme page and bring the minibar back, without sending the task
        // away.
        main.onBackPressed();
        await(() -> FromLauncher.page(main, "ProgramDetailFragment") == null);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.minibar).getVisibility());
        assertFalse(shadowOf(main).isTaskMovedToBack());
    }
}
