/*
 * Fills the image cache, the audio engine cache and the download folder with files of known size,
 * and records the download as a task in the download database. It then opens the storage screen
 * through settings and checks the size each row reports. The image and audio rows are cleared
 * through their confirmation dialogs, and their files must be gone afterwards. The programme row
 * instead leads to the download view. awaitLabel polls with a regular expression because the sizes
 * are filled in asynchronously, and write produces zero-filled files of whole megabytes.
 */
package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadPaths;
import com.baidu.music.lebo.logic.download.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StorageJobTest extends MenuJobTest {

    /** Waits for the label to read text (a pattern). */
    private static void awaitLabel(TextView label, String text) throws InterruptedException {
        // Runs up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, so
        // the size posted back to the main thread can land.
        for (int i = 0; i < 500 && !label.getText().toString().matches(text); i++) {
            Thread.sleep(10);
            idle();
        }
        // The label is matched as a pattern, not compared as plain text, so callers escape the dot
        // in sizes like 0.0M.
        assertTrue(label.getText() + " reads " + text, label.getText().toString().matches(text));
    }

    private static File write(String dir, String name, int megabytes) throws Exception {
        File file = new File(dir, name);
        // Creates any missing parent folders, such as the programme's album folder under the
        // download directory.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The file holds megabytes * 1024 * 1024 bytes; for example, 2 gives 2,097,152 zero bytes,
        // which the screen shows as 2.0M.
        out.write(new byte[megabytes * 1024 * 1024]);
        out.close();
        return file;
    }

    /** Taps the row, confirms, and waits for its size to read 0. */
    private static void clear(View row) throws Exception {
        tapRow(row);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The dialog's right button is the confirm action.
        confirm.findViewById(R.id.right).performClick();
        awaitLabel((TextView) row.findViewById(R.id.itemResult), "0\\.0M");
    }

    @Test
    public void theStorageScreenShowsTheAppsFoldersAndClearsTheCaches() throws Exception {
        File picture = write(StoragePaths.imageDir, "cover", 1);
        File audio = write(StoragePaths.sdkCacheDir, "4001.cache", 2); // where the audio engine caches
        File programme = write(DownloadPaths.getDownloadDirectory() + "/三国演义", "4001.mp3", 2);
        DownloadTask done = new DownloadTask();
        done.setTrackId("4001");
        done.setSavePath(programme.getParent());
        done.setFileName(programme.getName());
        // The task records the file's real folder, name and length, so the database entry matches
        // the file on disk.
        done.setTotalSize(programme.length());
        done.setStatus(16);
        new DownloadDBHelper().save(done);

        moreMenu(3);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        tapRow(settings.findViewById(R.id.space_layout));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(SpaceSettingsActivity.class.getName(), opened.getComponent().getClassName());
        SpaceSettingsActivity screen = Robolectric.buildActivity(SpaceSettingsActivity.class, opened).setup().get();
        // the picture, and the few KB of covers the main screen cached at the start
        awaitLabel((TextView) screen.findViewById(R.id.cache_image).findViewById(R.id.itemResult), "1\\.0\\d?M");
        // Each of these rows must read exactly 2.0M, one 2 MB file each.
        awaitLabel((TextView) screen.findViewById(R.id.cache_audio).findViewById(R.id.itemResult), "2\\.0M");
        awaitLabel((TextView) screen.findViewById(R.id.cache_program).findViewById(R.id.itemResult), "2\\.0M");

        clear(screen.findViewById(R.id.cache_image));
        clear(screen.findViewById(R.id.cache_audio));
        // Both cleared caches must have deleted the files written at the start.
        assertFalse(picture.exists() || audio.exists());
        // downloaded programmes are deleted in the download tab, which the row opens
        tapRow(screen.findViewById(R.id.cache_program));
        // Confirming on the programme row deletes nothing here; instead the next started intent
        // must carry the download view action.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        assertEquals("com.baidu.music.lebo.SHOW_DOWNLOAD_VIEW", shadowOf(screen).getNextStartedActivity().getAction());
    }
}
