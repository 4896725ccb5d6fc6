package com.baidu.music.lebo.ui.downloadmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.program.CellTrack;
import com.baidu.music.lebo.ui.sapi.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiWebView;
import android.view.View;
import java.util.List;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.UCDownloadMgtFragment;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedBatchDelActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** C1, C3, C4, C5, C7: the download tab, reached from the notification and kept up with the SD card. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest extends FromLauncher {

    @Before
    public void onWifiWithCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static boolean finished(String trackId) {
        for (DownloadTask task : new DownloadDBHelper().queryAll()) {
            if (trackId.equals(task.getTrackId()) && task.getStatus() == 16) {
                return true;
            }
        }
        return false;
    }

    private void downloaded() throws Exception {
        DownloadRequest request = new DownloadRequest();
        request.trackId = "4001";
        request.trackName = "第一回 宴桃园豪杰三结义";
        request.programId = "2001";
        request.programName = "三国演义";
        DownloadManager.getInstance(app).addDownloadTask(request);
        until("download finished", () -> finished("4001"));
    }

    @Test
    public void notificationTapShowsTheFinishedProgramInTheDownloadTab() throws Exception {
        MainFragment mf = launch();
        downloaded();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getNotification(1001);
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW", tap.getAction());
        controller.newIntent(tap);
        until("download tab", () -> mf.getDownloadFragment().getView() != null);
        GridView programs = (GridView) mf.getDownloadFragment().getView().findViewById(R.id.uc_downloaded_grid);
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
        assertTrue(!shows(tab.getView(), error));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        until("sd card error", () -> shows(tab.getView(), error));
    }

    @Test
    public void batchDeleteOnTheProgrammePageRemovesFileAndRow() throws Exception {
        MainFragment mf = launch();
        downloaded();
        DownloadTask task = new DownloadDBHelper().queryAll().get(0);
        File file = new File(task.getSavePath(), task.getFileName());
        assertTrue(file.exists());
        tap(mf.getView(), R.id.lebo_download);
        until("download tab", () -> mf.getDownloadFragment().getView() != null);
        GridView programs = (GridView) mf.getDownloadFragment().getView().findViewById(R.id.uc_downloaded_grid);
        until("downloaded programme listed", () -> programs.getAdapter() != null && programs.getAdapter().getCount() == 1);
        programs.performItemClick(programs.getAdapter().getView(0, null, programs), 0, 0);
        until("programme page", () -> page("DownloadedProgramFragment") != null
                && page("DownloadedProgramFragment").getView() != null);
        tap(page("DownloadedProgramFragment").getView(), R.id.btn_del_all);

        Intent batch = shadowOf(app).getNextStartedActivity();
        DownloadedBatchDelActivity page = Robolectric.buildActivity(DownloadedBatchDelActivity.class, batch).setup().get();
        ListView tracks = (ListView) page.findViewById(R.id.downloaded_programs_listview);
        until("track listed", () -> tracks.getAdapter().getCount() == 1);
        tap(page.findViewById(R.id.batch_operation), R.id.checkbox);
        tap(page.findViewById(R.id.batch_operation), R.id.confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();

        until("file and row gone", () -> !file.exists() && new DownloadDBHelper().queryAll().isEmpty());
        until("batch page closed", page::isFinishing);
    }

    /** The page of a programme the user played, opened from the me tab's history. */
    private MainFragment programmePageFromHistory() throws Exception {
        PlayHistory history = new PlayHistory();
        history.setProgramId("2001");
        history.setProgramName("三国演义");
        history.setTrackId("4001");
        PlayHistoryDbHelper.getInstance().recordPlay(history);
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().getView() != null);
        ListView played = (ListView) mf.getUcFragment().getView().findViewById(R.id.uc_me_played).findViewById(R.id.listview);
        until("history listed", () -> played.getAdapter() != null && played.getAdapter().getCount() == 1);
        played.performItemClick(played.getAdapter().getView(0, null, played), 0, 0);
        return mf;
    }

    private View opened(String page, MainFragment mf) throws Exception {
        until(page, () -> page(page) != null
                && page(page).getView() != null);
        return page(page).getView();
    }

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
        View page = opened("ProgramDetailFragment", programmePageFromHistory());
        until("tracks listed", () -> page.findViewById(R.id.pro_detail_list) != null
                && ((ListView) page.findViewById(R.id.pro_detail_list)).getAdapter() != null
                && ((ListView) page.findViewById(R.id.pro_detail_list)).getAdapter().getCount() > 0);
        ListView tracks = (ListView) page.findViewById(R.id.pro_detail_list);
        View cell = null;
        for (int i = 0; !(cell instanceof CellTrack); i++) {
            cell = tracks.getAdapter().getView(i, null, tracks);
        }
        tap(cell, R.id.download);

        // downloading needs an account: the sign-in page opens and completes
        until("login dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.sapi_baidu).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        SapiAccount account = new SapiAccount();
        account.uid = "10001";
        account.bduss = "standin-bduss-10001";
        ((SapiWebView) signIn.findViewById(R.id.sapi_webview)).signIn(account);

        until1Finished();
    }
}
