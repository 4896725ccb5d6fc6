/*
 * A Robolectric test that queues one track with queueDownload, after wifiWithCard, and waits for
 * the stored task to reach status 16. It then checks the file at the task's save path and file
 * name. The file must exist, end in .mp3, be non-empty and have a length equal to the task's total
 * size. Finally it checks that the manager still tracks the task.
 */
package com.baidu.music.lebo.logic.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TrackDownloadTest extends StandInTest {
    private final DownloadDBHelper store = new DownloadDBHelper();

    @Before
    public void freshManager() throws Exception {
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field settings = AppSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        wifiWithCard();
    }

    /**
     * A linear search of all stored rows that returns null when the id is absent.
     */
    private DownloadTask stored(String trackId) {
        for (DownloadTask task : store.queryAll()) {
            if (trackId.equals(task.getTrackId())) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void aRequestedTrackIsFetchedSavedUnderItsNameAndMarkedDownloaded() throws Exception {
        queueDownload("4001", "第一回 宴桃园豪杰三结义", "2001", "三国演义");

        DownloadTask task = null;
        // Polls for up to 500 rounds of 10 ms, about 5 s, because the download finishes off the
        // test thread.
        for (int i = 0; i < 500; i++) {
            task = stored("4001");
            if (task != null && task.getStatus() == 16) {
                break;
            }
            Thread.sleep(10);
        }
        // The failure message tells apart a row that was never stored from one stuck at another
        // status.
        if (task == null || task.getStatus() != 16) {
            fail("download not finished: " + (task == null ? "no task" : "status " + task.getStatus()));
        }
        File file = new File(task.getSavePath(), task.getFileName());
        assertTrue(file.getPath(), file.exists());
        assertTrue(file.getName().endsWith(".mp3"));
        // The total size recorded on the task must equal the bytes actually on disk.
        assertEquals(task.getTotalSize(), file.length());
        assertTrue(file.length() > 0);
        assertTrue(DownloadManager.getInstance(app).isTaskTracked("4001"));
    }
}
