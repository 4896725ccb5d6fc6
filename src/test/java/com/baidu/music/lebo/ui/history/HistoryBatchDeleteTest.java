/*
 * Seeds two play records into the singleton history database, opens the history management
 * activity, selects one listed row and confirms deletion, then checks the database and that the
 * activity finishes. The play helper builds each record and await drives the main looper while
 * polling. The list contents and the finish are polled rather than read at once, so the activity's
 * loading and deleting may run on later looper turns.
 */
package com.baidu.music.lebo.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Job D7 (play history, batch delete): the management screen lists the recorded plays; the
 * selected ones are deleted from the database once the dialog is confirmed, and the screen
 * closes. The programmes are ones the stand-in knows, so its offline check keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryBatchDeleteTest extends StandInTest {

    /**
     * Builds a record whose track id is the programme id plus "01", so "2001" gives "200101". Its
     * position is a quarter of its duration (30000 of 120000).
     */
    private static PlayHistory play(String programId, String name) {
        PlayHistory h = new PlayHistory();
        h.setProgramId(programId);
        h.setProgramName(name);
        h.setName(name + " 第1集");
        h.setTrackId(programId + "01");
        h.setDuration(120000);
        h.setPosition(30000);
        h.setProgramImage("http://img.example/" + programId + ".jpg");
        return h;
    }

    /**
     * Runs up to 250 rounds. Each round idles the main looper, checks the condition, then sleeps
     * 20 ms, which adds about 5 s of waiting in all. It returns false on timeout so that the
     * assertTrue around it fails instead of hanging.
     */
    private static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void confirmedSelectionIsDeletedAndScreenCloses() throws Exception {
        PlayHistoryDbHelper db = PlayHistoryDbHelper.getInstance();
        db.recordPlay(play("2001", "三国演义"));
        db.recordPlay(play("2003", "七侠五义"));

        ActivityController<HistoryMngActivity> screen = Robolectric.buildActivity(HistoryMngActivity.class).setup();
        final HistoryMngActivity activity = screen.get();
        // Both recorded plays must be listed before a row can be selected.
        assertTrue(await(() -> activity.adapter.getCount() == 2));

        // The test does not fix which programme comes first; the unselected item is kept so the
        // remaining row can be matched by programme id.
        PlayHistory first = (PlayHistory) activity.adapter.getItem(0);
        PlayHistory kept = (PlayHistory) activity.adapter.getItem(1);
        activity.adapter.toggleSelection(first);
        assertEquals(1, activity.adapter.getSelectedCount());

        // The test expects onHide to show the confirmation dialog, which is then taken as the
        // latest dialog.
        activity.onHide();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking the dialog's right button is the confirmation that starts the delete.
        dialog.findViewById(R.id.right).performClick();

        assertTrue(await(() -> activity.isFinishing()));
        // The database is read only after the activity is finishing, by which point the deletion
        // is expected to be done.
        List<PlayHistory> left = db.getAllHistory();
        assertEquals(1, left.size());
        assertEquals(kept.getProgramId(), left.get(0).getProgramId());
        screen.destroy();
    }
}
