/*
 * Exercises the download tab under Robolectric: reaching it from a finished download's
 * notification, showing an error when the SD card is unmounted, downloading a track after signing
 * in, pausing and restarting all downloads, and pausing in mid transfer. Tasks are seeded and read
 * through DownloadDBHelper, and their numeric status is what the tests compare. until1Finished
 * checks that exactly one task reached status 16 with a non-empty file, downloadingView opens the
 * downloading list once it shows a given count of rows, and partialFile names the first task's
 * .tmp file.
 */
package com.baidu.music.lebo.ui.downloadmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadPaths;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.program.CellTrack;
import com.baidu.music.lebo.ui.sapi.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiWebView;
import android.view.View;
import java.util.List;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.UCDownloadMgtFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** C1, C3, C5, C7: the download tab, reached from the notification and kept up with the SD card. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest extends FromLauncher {

    @Before
    public void onWifiWithCard() {
        wifiWithCard();
    }

    @Test
    public void notificationTapShowsTheFinishedProgramInTheDownloadTab() throws Exception {
        MainFragment mf = launch();
        downloaded();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 1001, and the Intent saved in its content
        // PendingIntent is what a tap would deliver; newIntent hands it to the activity that is
        // already running.
        Notification note = shadowOf(nm).getNotification(1001);
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW", tap.getAction());
        controller.newIntent(tap);
        until("download tab", () -> mf.getDownloadFragment().getView() != null);
        GridView programs = (GridView) mf.getDownloadFragment().getView().findViewById(R.id.uc_downloaded_grid);
        // The grid has one cell per programme, so one finished track gives a count of 1.
        until("downloaded programme listed", () -> programs.getAdapter() != null && programs.getAdapter().getCount() == 1);
        assertTrue(shows(programs.getAdapter().getView(0, null, programs), "三国演义"));
    }

    @Test
    public void sdCardRemovalShowsItsErrorInTheDownloadTab() throws Exception {
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_download);
        until("download tab", () -> mf.getDownloadFragment().getView() != null);
        UCDownloadMgtFragment tab = mf.getDownloadFragment();
        String error = app.getString(R.string.lebo_me_download_mgt_error_sdcard_not_available);
        // The error must be absent at first, otherwise the later check would pass without the
        // unmount having any effect.
        assertTrue(!shows(tab.getView(), error));

        // The storage state is changed before the broadcast is sent, so anything reading it on
        // receipt already sees MEDIA_UNMOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        until("sd card error", () -> shows(tab.getView(), error));
    }

    /**
     * Requires the database to hold exactly one task, at status 16, for programme 2001, with a
     * non-empty file at its save path and file name.
     */
    private void until1Finished() throws Exception {
        until("track downloaded", () -> {
            List<DownloadTask> tasks = new DownloadDBHelper().queryAll();
            return tasks.size() == 1 && tasks.get(0).getStatus() == 16;
        });
        DownloadTask task = new DownloadDBHelper().queryAll().get(0);
        assertEquals("2001", task.getProgramId());
        assertTrue(new File(task.getSavePath(), task.getFileName()).length() > 0);
    }

    @Test
    public void aTrackIsDownloadedFromItsProgrammePageAfterSigningIn() throws Exception {
        View page = opened("ProgramDetailFragment", programmePageFromHistory("2001", "三国演义", "4001"));
        until("tracks listed", () -> page.findViewById(R.id.pro_detail_list) != null
                && ((ListView) page.findViewById(R.id.pro_detail_list)).getAdapter() != null
                && ((ListView) page.findViewById(R.id.pro_detail_list)).getAdapter().getCount() > 0);
        ListView tracks = (ListView) page.findViewById(R.id.pro_detail_list);
        View cell = null;
        // Adapter positions are walked from 0 until a view is a CellTrack, skipping any other kind
        // of row the list puts before the tracks.
        for (int i = 0; !(cell instanceof CellTrack); i++) {
            cell = tracks.getAdapter().getView(i, null, tracks);
        }
        tap(cell, R.id.download);

        // downloading needs an account: the sign-in page opens and completes
        until("login dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's button starts LoginActivity; the test builds it from the started Intent and
        // completes sign-in on its web view with an account for uid 10001.
        ShadowDialog.getLatestDialog().findViewById(R.id.sapi_baidu).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        SapiAccount account = new SapiAccount();
        account.uid = "10001";
        account.bduss = "standin-bduss-10001";
        ((SapiWebView) signIn.findViewById(R.id.sapi_webview)).signIn(account);

        until1Finished();
    }

    /** The download tab's downloading view once it lists this many tasks. */
    private View downloadingView(MainFragment mf, int tasks) throws Exception {
        tap(mf.getView(), R.id.lebo_download);
        until("download tab", () -> mf.getDownloadFragment().getView() != null);
        View tab = mf.getDownloadFragment().getView();
        tap(tab, R.id.uc_tab_downloading);
        ListView list = (ListView) tab.findViewById(R.id.uc_downloading_list);
        // The row count must equal tasks exactly.
        until("downloads listed", () -> list.getAdapter().getCount() == tasks);
        return tab;
    }

    @Test
    public void pauseAllAndStartAllInTheDownloadTab() throws Exception {
        // Two tasks for programme 2001 are written straight to the database with status 32 before
        // launch, so the tab finds them on its first load rather than through a download.
        for (String id : new String[] {"4001", "4002"}) {
            DownloadTask failed = new DownloadTask();
            failed.setTrackId(id);
            failed.setTrackName(id);
            failed.setProgramId("2001");
            failed.setProgramName("三国演义");
            failed.setSavePath(DownloadPaths.getDownloadDirectory() + File.separator + "三国演义");
            failed.setStatus(32);
            new DownloadDBHelper().save(failed);
        }
        View tab = downloadingView(launch(), 2);
        ListView list = (ListView) tab.findViewById(R.id.uc_downloading_list);
        // the card is mounted with room: a failed row reads the download error
        assertTrue(shows(list.getAdapter().getView(0, null, list),
                app.getString(R.string.lebo_me_download_mgt_downloading_status_error)));

        // Pause all must move both tasks to status 4, and start all must carry both to 16.
        tap(tab, R.id.uc_downloading_pause_all);
        until("both paused", () -> all(4, "4001", "4002"));
        tap(tab, R.id.uc_downloading_start_all);
        until("both downloaded", () -> all(16, "4001", "4002"));
    }

    /**
     * Reads only the first task, which fits the single-download test below; its partial data sits
     * next to the final file name with a .tmp suffix.
     */
    private static File partialFile() {
        DownloadTask task = new DownloadDBHelper().queryAll().get(0);
        return new File(task.getSavePath(), task.getFileName() + ".tmp");
    }

    @Test
    public void aDownloadPausedMidTransferStaysPausedWithItsPartialFile() throws Exception {
        // With the audio held back the transfer cannot complete, so it is still in progress when
        // pause is tapped.
        server.holdBackAudio(true);
        MainFragment mf = launch();
        queueDownload("4001", "第一回 宴桃园豪杰三结义", "2001", "三国演义");
        // Status 2 together with a .tmp file that already has bytes shows data is flowing before
        // the pause.
        until("transfer under way", () -> all(2, "4001") && partialFile().length() > 0);
        tap(downloadingView(mf, 1), R.id.uc_downloading_pause_all);
        until("paused", () -> all(4, "4001"));
        // The partial length at the moment of the pause is the value the end of the test compares
        // against.
        long kept = partialFile().length();

        server.holdBackAudio(false); // the held connection ends short of its length
        // After the held connection is let go, the test sleeps a second and runs the main looper,
        // so any late write or status change would already have happened before the two checks.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(all(4, "4001"));
        assertEquals(kept, partialFile().length());
    }
}
