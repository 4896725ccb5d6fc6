/*
 * Checks under Robolectric that the batch download pages reached from a programme's page queue
 * every track they offer. batchPage signs in, opens the programme page from history, waits for the
 * programme's name to show, taps the all-download button and returns the view of the batch
 * fragment named by its last argument. Each test first runs wifiWithCard in the @Before method.
 */
package com.baidu.music.lebo.ui.downloadmgt;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.MainFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C2: batch download from a programme's page, on the normal page or the novel page, signed in. */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloadJobsTest extends FromLauncher {

    @Before
    public void onWifiWithCard() {
        wifiWithCard();
    }

    /** Opens the batch page from a programme's page, signed in. */
    private View batchPage(String id, String name, String trackId, String batch) throws Exception {
        signIn("10001");
        MainFragment mf = programmePageFromHistory(id, name, trackId);
        View page = opened("ProgramDetailFragment", mf);
        until("programme loaded", () -> shows(page, name));
        tap(page, R.id.all_download);
        return opened(batch, mf);
    }

    @Test
    public void theNormalBatchPageQueuesTheWholeRangeAndThenHasNothingLeft() throws Exception {
        View page = batchPage("2005", "晚安轻音乐", "4041", "BatchDownloadNormalFragment");
        ListView tracks = (ListView) page.findViewById(R.id.batch_download_list);
        // The count of 2 matches the two track ids checked below, and confirm has to be enabled
        // before tapping it can do anything.
        until("tracks listed", () -> tracks.getAdapter().getCount() == 2 && page.findViewById(R.id.confirm_btn).isEnabled());
        tap(page, R.id.confirm_btn);
        until("range dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The right button of the range dialog accepts the range; all(16, ...) then has to hold
        // for both tracks.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        until("both downloaded", () -> all(16, "4041", "4042"));
        assertTrue(!page.findViewById(R.id.confirm_btn).isEnabled()); // none left to pick
    }

    @Test
    public void aBoxOnTheNovelBatchPageQueuesItsTracks() throws Exception {
        View page = batchPage("2002", "深夜悬案", "4011", "BatchDownloadNovelFragment");
        GridView boxes = (GridView) page.findViewById(R.id.batch_download_list);
        until("box listed", () -> boxes.getAdapter().getCount() == 1);
        // The box view is built straight from the adapter and is not attached to the grid; its
        // label 1-2 is the range that covers tracks 4011 and 4012.
        View box = boxes.getAdapter().getView(0, null, boxes);
        assertTrue(shows(box, "1-2"));
        box.performClick();
        until("both downloaded", () -> all(16, "4011", "4012"));
    }
}
