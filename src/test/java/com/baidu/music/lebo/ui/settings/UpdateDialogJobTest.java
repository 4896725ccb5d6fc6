/*
 * Checks the update flow. The server's answer at startup makes the app show an update dialog, and
 * accepting it downloads a package and starts an installer intent. A later manual check from the
 * about screen that the server refuses must open no further dialog. Both tests wait by sleeping
 * and idling the main looper because the check and the download finish off the main thread.
 */
package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.music.lebo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogJobTest extends MenuJobTest {

    @Test
    public void aForcedUpdateFromTheServerIsOfferedAtStartAndTheDownloadedPackageIsInstalled() throws Exception {
        // External storage reports mounted before the startup dialog is awaited and the download
        // begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog dialog = null;
        // Runs up to 500 rounds of an idle plus a 10 ms sleep while waiting for the dialog raised
        // by the startup check.
        for (int i = 0; i < 500 && dialog == null; i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(10);
        }
        assertNotNull("update dialog", dialog);
        TextView message = (TextView) dialog.findViewById(R.id.msg);
        assertEquals("更快的播放和新的推荐。", message.getText().toString());
        dialog.findViewById(R.id.right).performClick();
        assertEquals("已加入后台下载中...", ShadowToast.getTextOfLatestToast());
        Intent install = null;
        // Runs up to 1000 rounds, about ten seconds, for the download to finish and an install
        // activity to be started on the application.
        for (int i = 0; i < 1000 && install == null; i++) {
            Thread.sleep(10);
            idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("install intent", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the downloaded file as a zip and finding AndroidManifest.xml shows that a real
        // package was saved at the intent's path.
        assertNotNull(new java.util.zip.ZipFile(install.getData().getPath()).getEntry("AndroidManifest.xml"));
    }

    @Test
    public void aCheckFromAboutThatTheServerRefusesOffersNoUpdateFromTheEarlierAnswer() throws Exception {
        // The startup dialog is awaited first so that it is already included in the shown count
        // and cannot be mistaken for a new one.
        until("the start's update dialog", () -> ShadowDialog.getLatestDialog() != null);
        moreMenu(3);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        tapRow(settings.findViewById(R.id.about_layout));
        AboutSettingsActivity about = Robolectric.buildActivity(AboutSettingsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        int shown = ShadowDialog.getShownDialogs().size();
        // Queues a refusal for the next version check: the response carries an error code and no
        // update.
        server.answerNext("baidu.ting.user.checkSuggestVersion", 200, "{\"error_code\":22452}");
        tapRow(about.findViewById(R.id.about_update));
        // There is no event to wait for, so all 300 rounds, about three seconds, run before the
        // dialogs are counted.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            idle();
        }
        // An unchanged count means the refused check did not fall back on the startup answer to
        // offer an update.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
