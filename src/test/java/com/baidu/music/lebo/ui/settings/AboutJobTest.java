/*
 * Drives the settings flow from the main page's more-menu to the about screen and then to the
 * licence row, checking each launched intent before building its activity from it. Item 3 of the
 * more-menu opens settings, and the about and licence rows are tapped through the inherited tapRow
 * helper. Each next started activity is read from the shadow of the screen that launched it. The
 * licence URL must point into the bundled assets, and its file is opened from the app's assets to
 * confirm the page text ships with the app.
 */
package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.music.lebo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AboutJobTest extends MenuJobTest {

    @Test
    public void theLicenceOpensFromAboutInTheSettingsAsABundledPage() throws Exception {
        moreMenu(3);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup().get();
        tapRow(settings.findViewById(R.id.about_layout));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutSettingsActivity.class.getName(), about.getComponent().getClassName());
        AboutSettingsActivity screen = Robolectric.buildActivity(AboutSettingsActivity.class, about).setup().get();
        assertEquals("听节目 1.0", ((TextView) screen.findViewById(R.id.about_app_name_version)).getText().toString());

        tapRow(screen.findViewById(R.id.about_license));
        Intent licence = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeboWebviewActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("软件许可协议", licence.getStringExtra("title"));
        String url = licence.getStringExtra("url");
        assertTrue(url.startsWith("file:///android_asset/"));
        // Strips the asset prefix so the rest of the path can be opened through the AssetManager.
        InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()));
        // The \A delimiter makes Scanner return the whole stream as one token.
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("软件许可协议"));
        // Building the web view activity from this intent checks that it starts from these extras
        // without throwing.
        Robolectric.buildActivity(LeboWebviewActivity.class, licence).setup();
    }
}
