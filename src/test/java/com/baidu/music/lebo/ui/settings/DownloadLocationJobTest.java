/*
 * Opens the download location screen through settings and checks that choosing the second volume
 * moves new downloads onto it. The first volume's checkbox starts checked, and clicking the second
 * row swaps the checks. The download directory is then expected inside the app's package folder on
 * that volume.
 */
package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** I2: the download location screen lists the device's volumes; the chosen one takes new downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadLocationJobTest extends MenuJobTest {

    @Test
    public void theChosenCardTakesNewDownloads() throws Exception {
        moreMenu(3);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        tapRow(settings.findViewById(R.id.sdcard_layout));
        SdcardSettingsActivity screen = Robolectric.buildActivity(SdcardSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        CheckBox shared = (CheckBox) screen.findViewById(R.id.sdcard_one_select);
        CheckBox card = (CheckBox) screen.findViewById(R.id.sdcard_two_select);
        assertTrue(shared.isChecked());
        // The second volume is expected as a folder named sdcard1 beside the external storage
        // directory, under the same parent.
        String cardRoot = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1").getPath();
        assertTrue(((TextView) screen.findViewById(R.id.sdcard_two_dir)).getText().toString().contains(cardRoot));

        screen.findViewById(R.id.sdcard_two).performClick();
        assertTrue(card.isChecked() && !shared.isChecked());
        // The path joins the chosen root, the package-specific Android/data folder and
        // BaiduLebo/download.
        assertEquals(cardRoot + "/Android/data/" + app.getPackageName() + "/BaiduLebo/download",
                DownloadPaths.getDownloadDirectory());
    }
}
