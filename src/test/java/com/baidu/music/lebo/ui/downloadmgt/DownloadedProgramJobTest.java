/*
 * Follows one finished download from the download tab through its programme page, local playback
 * and the batch delete page under Robolectric. The download completes while the tab is already
 * showing, and its file is registered with ShadowMediaPlayer so it can be played. The test ends
 * only when the file and its database row are both gone and the batch page is finishing.
 */
package com.baidu.music.lebo.ui.downloadmgt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.downloadmgt.downloadedProgram.DownloadedBatchDelActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** C4: a finished download in the download tab, its programme page, local play and batch delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedProgramJobTest extends FromLauncher {

    @Before
    public void onWifiWithCard() {
        wifiWithCard();
    }

    @Test
    public void aFinishedDownloadIsListedPlaysLocallyAndBatchDeleteRemovesFileAndRow() throws Exception {
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_download);
        until("download tab", () -> mf.getDownloadFragment().getView() != null);
        downloaded(); // while the tab shows
        DownloadTask task = new DownloadDBHelper().queryAll().get(0);
        File file = new File(task.getSavePath(), task.getFileName());
        assertTrue(file.exists());
        // ShadowMediaPlayer needs media info for a path before it can prepare it; a 3000 ms
        // duration lets playback start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        GridView programs = (GridView) mf.getDownloadFragment().getView().findViewById(R.id.uc_downloaded_grid);
        until("downloaded programme listed", () -> programs.getAdapter() != null && programs.getAdapter().getCount() == 1);
        // performItemClick at position 0 acts as a tap on the programme's cell, which must open
        // DownloadedProgramFragment.
        programs.performItemClick(programs.getAdapter().getView(0, null, programs), 0, 0);
        View programme = opened("DownloadedProgramFragment", mf);
        ListView rows = (ListView) programme.findViewById(R.id.downloaded_programs_listview);
        until("track row", () -> rows.getAdapter().getCount() > 1); // the header and the track
        // The row at position 1 is clicked directly, and success shows as the player reporting
        // track 4001 and playing.
        rows.getAdapter().getView(1, null, rows).performClick();
        until("plays the file", () -> "4001".equals(PlayServiceController.getInstance().getCurrentTrackId())
                && PlayServiceController.getInstance().isPlaying());
        tap(programme, R.id.btn_del_all);

        // Deleting all starts DownloadedBatchDelActivity; it is built from the started Intent so
        // the test drives the real page.
        Intent batch = shadowOf(app).getNextStartedActivity();
        DownloadedBatchDelActivity page = Robolectric.buildActivity(DownloadedBatchDelActivity.class, batch).setup().get();
        ListView tracks = (ListView) page.findViewById(R.id.downloaded_programs_listview);
        until("track listed", () -> tracks.getAdapter().getCount() == 1);
        // The checkbox and confirm in the batch_operation bar select the track and ask for
        // deletion; the dialog's right button then agrees.
        tap(page.findViewById(R.id.batch_operation), R.id.checkbox);
        tap(page.findViewById(R.id.batch_operation), R.id.confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();

        until("file and row gone", () -> !file.exists() && new DownloadDBHelper().queryAll().isEmpty());
        until("batch page closed", page::isFinishing);
    }
}
