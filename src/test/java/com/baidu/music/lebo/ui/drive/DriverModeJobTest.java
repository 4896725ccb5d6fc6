/*
 * Walks driver mode under Robolectric from the more menu: browsing an online category to a
 * programme, controlling playback from the player bar, and playing a downloaded track from the
 * local download page. One download is completed first and its file registered with
 * ShadowMediaPlayer, so the local page has something to play. cover finds the view inside the
 * first visible image container of a fragment's view, and finished checks the database for a task
 * at status 16. The @After method resets the static driver mode flag.
 */
package com.baidu.music.lebo.ui.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.settings.MenuJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DriverModeJobTest extends MenuJobTest {

    @After
    public void leaveDriverMode() {
        // DriverMode.driverModeOn is static and outlives the activity, so a test that stops before
        // the exit button would otherwise leave it set for later tests.
        DriverMode.driverModeOn = false;
    }

    /** The view with this id in the first shown view with the container id under root (a cover in its frame). */
    private static View cover(View root, int id, int containerId) {
        // Hidden subtrees are skipped whole: when a parent is not VISIBLE its children are never
        // examined, even if they are VISIBLE themselves.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == containerId) {
            return root.findViewById(id);
        }
        // The search is depth first in child order, so in a grid of covers the first match is the
        // first visible container, for example the first category.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = cover(((ViewGroup) root).getChildAt(i), id, containerId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * True if any stored task for trackId has status 16; other tasks and statuses are ignored.
     */
    private static boolean finished(String trackId) {
        for (DownloadTask task : new DownloadDBHelper().queryAll()) {
            if (trackId.equals(task.getTrackId()) && task.getStatus() == 16) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void driverModePlaysAProgrammeOfACategoryAndShowsTheDownloads() throws Exception {
        wifiWithCard();
        // Tracks 4001 to 4003 are made playable, which covers the first, next and previous steps
        // below.
        playable(4001, 4002, 4003);
        queueDownload("4011", "第一集 雨夜来客", "2002", "深夜悬案");
        // The download has to finish before driver mode opens so the local page can list it.
        until("download finished", () -> finished("4011"));
        DownloadTask task = new DownloadDBHelper().queryAll().get(0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(task.getSavePath(), task.getFileName()).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));

        moreMenu(2);
        Intent opened = nextStarted();
        assertEquals(DriverActivity.class.getName(), opened.getComponent().getClassName());
        final DriverActivity driver = Robolectric.buildActivity(DriverActivity.class, opened).setup().get();
        idle();
        // The flag must already be set once the activity is set up and the looper idled.
        assertTrue(DriverMode.driverModeOn);

        driver.findViewById(R.id.online).performClick();
        idle();
        final OnlineCategoryFragment online = (OnlineCategoryFragment) driver.getSupportFragmentManager()
                .findFragmentById(R.id.driver_main_container);
        assertNotNull(online);
        until("categories", () -> cover(online.getView(), R.id.image, R.id.image_container) != null);
        // the first category: 有声小说, whose programmes by heat start with 三国演义
        cover(online.getView(), R.id.image, R.id.image_container).performClick();
        // The programme cover is clicked only once the detail child fragment is an
        // OnlineProgramFragment with albums loaded and a visible cover.
        until("programmes", () -> {
            Fragment f = online.getChildFragmentManager().findFragmentById(R.id.detail);
            return f instanceof OnlineProgramFragment && !((OnlineProgramFragment) f).albums.isEmpty()
                    && cover(f.getView(), R.id.image, R.id.image_container) != null;
        });
        View programmes = online.getChildFragmentManager().findFragmentById(R.id.detail).getView();
        cover(programmes, R.id.image, R.id.image_container).performClick();
        final PlayServiceController player = PlayServiceController.getInstance();
        until("first track plays", () -> "4001".equals(player.getCurrentTrackId()) && player.isPlaying());
        View shown = driver.findViewById(R.id.driver_player_container);
        assertEquals(View.VISIBLE, shown.getVisibility());
        until("track named", () -> "第一回 宴桃园豪杰三结义".equals(
                ((TextView) shown.findViewById(R.id.track_name)).getText().toString()));

        // play_or_pause toggles, next moves to 4002 and previous back to 4001; each step waits for
        // the player's track and playing state to settle before the next click.
        shown.findViewById(R.id.play_or_pause).performClick();
        until("paused", () -> !player.isPlaying());
        shown.findViewById(R.id.play_or_pause).performClick();
        until("playing again", () -> player.isPlaying());
        shown.findViewById(R.id.next).performClick();
        until("second track", () -> "4002".equals(player.getCurrentTrackId()) && player.isPlaying());
        shown.findViewById(R.id.previous).performClick();
        until("first track again", () -> "4001".equals(player.getCurrentTrackId()) && player.isPlaying());

        shown.findViewById(R.id.local_download).performClick();
        idle();
        final LocalDownloadFragment downloads = (LocalDownloadFragment) driver.getSupportFragmentManager()
                .findFragmentById(R.id.driver_main_container);
        until("downloaded programme", () -> cover(downloads.getView(), R.id.image, R.id.image_container) != null);
        cover(downloads.getView(), R.id.image, R.id.image_container).performClick();
        until("its tracks", () -> downloads.getChildFragmentManager().findFragmentById(R.id.detail) != null
                && cover(downloads.getChildFragmentManager().findFragmentById(R.id.detail).getView(),
                        R.id.image, R.id.image_container) != null);
        cover(downloads.getChildFragmentManager().findFragmentById(R.id.detail).getView(), R.id.image, R.id.image_container)
                .performClick();
        until("downloaded track plays", () -> "4011".equals(player.getCurrentTrackId()) && player.isPlaying());

        // The exit button must clear the flag and finish the activity straight away; release and
        // idle then stop the shared player before the test ends.
        driver.findViewById(R.id.mirrorlink_exit).performClick();
        assertFalse(DriverMode.driverModeOn);
        assertTrue(driver.isFinishing());
        player.release();
        idle();
    }
}
