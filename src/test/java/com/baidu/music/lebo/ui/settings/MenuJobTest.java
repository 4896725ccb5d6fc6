package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the launcher screen with the content stand-in and reaches the main page's more-menu. */
public abstract class MenuJobTest extends StandInTest {
    protected ActivityController<LeboMain> main;

    @Before
    public void startMain() throws Exception {
        // A later start of the launcher in a running app goes straight to the main page (the
        // splash chain is the first start's job).
        Field initialized = LeboMain.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, true);
        main = Robolectric.buildActivity(LeboMain.class).setup();
        for (int i = 0; i < 100 && mainFragment() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertNotNull("main page " + main.get().getSupportFragmentManager().findFragmentById(R.id.main_container), mainFragment());
    }

    @After
    public void firstStartAgain() throws Exception {
        Field initialized = LeboMain.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
    }

    protected MainFragment mainFragment() {
        Fragment f = main.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        return f instanceof MainFragment && f.getView() != null ? (MainFragment) f : null;
    }

    /** On Wi-Fi, plays 晚安轻音乐 from its first track, as its programme page does, and waits until it plays. */
    protected PlayServiceController playTheNightMusic() throws Exception {
        onWifi();
        PlayServiceController player = PlayServiceController.getInstance();
        Album album = new Album();
        album.id = 2005;
        album.title = "晚安轻音乐";
        album.tagrank = 1;
        player.playAlbumFrom(main.get(), album, "4041", "test", "test", 0, 0);
        until("4041 playing", () -> "4041".equals(player.getCurrentTrackId()) && player.isPlaying());
        return player;
    }

    /** Opens the top bar's more-menu and taps its item at index. */
    protected void moreMenu(int index) {
        mainFragment().getView().findViewById(R.id.bt_topbar_more).performClick();
        idle();
        LinearLayout items = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        items.getChildAt(index).performClick();
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Taps a settings row (SettingsItemView) the way a finger does: on its body. */
    protected static void tapRow(View row) {
        row.findViewById(R.id.itemLayout).performClick();
        idle();
    }

    /** Lets the app's threads and the clock run (10 ms steps, at most 1000) until done says so. */
    protected static void until(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        fail("never: " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
