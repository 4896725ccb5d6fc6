package com.baidu.music.lebo.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the app from its launcher activity with the content stand-in behind it. */
public abstract class FromLauncher extends StandInTest {
    protected LeboMain main;
    protected ActivityController<LeboMain> controller;

    /** Lets main-thread time pass in steps while background jobs run, until the condition holds. */
    protected void until(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("never: " + what);
    }

    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Launches as in a fresh process (no singletons of an earlier test): the splash shows. */
    protected void open() throws Exception {
        Field initialized = LeboMain.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        for (Class<?> single : new Class<?>[] {AppSettings.class, DownloadManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        controller = Robolectric.buildActivity(LeboMain.class).setup();
        main = controller.get();
    }

    /** Launches as open() does and waits for the first screen after the splash. */
    protected void start() throws Exception {
        open();
        until("guide or main screen", () -> shown() instanceof CategoryGuideFragment
                || shown() instanceof MainFragment && shown().getView() != null);
    }

    /** Launches, passes the first-run category guide as a user would, and returns the main screen. */
    protected MainFragment launch() throws Exception {
        start();
        if (shown() instanceof CategoryGuideFragment) {
            shown().getView().findViewById(R.id.start_btn).performClick();
            until("main screen", () -> shown() instanceof MainFragment && shown().getView() != null);
        }
        return (MainFragment) shown();
    }

    /** The page with this tag where its owner keeps it: the activity's manager, or the main screen's child manager. */
    static Fragment page(LeboMain main, String tag) {
        Fragment found = main.getSupportFragmentManager().findFragmentByTag(tag);
        MainFragment mf = MainFragment.getInstance();
        return found != null || mf == null || mf.getActivity() != main ? found
                : mf.getChildFragmentManager().findFragmentByTag(tag);
    }

    protected Fragment page(String tag) {
        return page(main, tag);
    }

    /** The page of a programme the user played, opened from the me tab's history. */
    protected MainFragment programmePageFromHistory(String id, String name, String trackId) throws Exception {
        PlayHistory history = new PlayHistory();
        history.setProgramId(id);
        history.setProgramName(name);
        history.setTrackId(trackId);
        PlayHistoryDbHelper.getInstance().recordPlay(history);
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().getView() != null);
        ListView played = (ListView) mf.getUcFragment().getView().findViewById(R.id.uc_me_played).findViewById(R.id.listview);
        // an earlier test of this process may have left its own programme in the history
        until("history listed", () -> played.getAdapter() != null && row(played, id) >= 0);
        played.performItemClick(played.getAdapter().getView(row(played, id), null, played), row(played, id), 0);
        return mf;
    }

    private static int row(ListView list, String programId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (programId.equals(((PlayHistory) list.getAdapter().getItem(i)).getProgramId())) {
                return i;
            }
        }
        return -1;
    }

    protected View opened(String page, MainFragment mf) throws Exception {
        until(page, () -> page(page) != null && page(page).getView() != null);
        return page(page).getView();
    }

    /** What a finished download of the first track of 三国演义 leaves. */
    protected static boolean finished(String trackId) {
        for (DownloadTask task : new DownloadDBHelper().queryAll()) {
            if (trackId.equals(task.getTrackId()) && task.getStatus() == 16) {
                return true;
            }
        }
        return false;
    }

    protected void downloaded() throws Exception {
        queueDownload("4001", "第一回 宴桃园豪杰三结义", "2001", "三国演义");
        until("download finished", () -> finished("4001"));
    }

    /** Whether the stored tasks are just these tracks, each with this status. */
    protected static boolean all(int status, String... trackIds) {
        List<DownloadTask> tasks = new DownloadDBHelper().queryAll();
        int n = 0;
        for (DownloadTask task : tasks) {
            n += task.getStatus() == status && java.util.Arrays.asList(trackIds).contains(task.getTrackId()) ? 1 : 0;
        }
        return n == trackIds.length && tasks.size() == n;
    }

    protected void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Whether a shown view under root has this text. */
    protected static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /** The shown text view under root with this text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the window once, as a device's frame does: scrolls and animations advance in drawing. */
    protected static Bitmap frame(View window) {
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the picture as target/screens/NAME.png. */
    protected static void save(Bitmap picture, String name) throws IOException {
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
