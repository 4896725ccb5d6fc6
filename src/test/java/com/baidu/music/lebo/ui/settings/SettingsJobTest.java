/*
 * Opens settings from more-menu item 3 and checks that every switch writes straight through to the
 * AppSettings singleton when clicked, with no separate save step.
 */
package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends MenuJobTest {

    @Test
    public void settingsFromTheMoreMenuKeepEachSwitchInThePrefs() {
        moreMenu(3);
        Intent opened = nextStarted();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        AppSettings prefs = AppSettings.getInstance();

        CheckBox playing = (CheckBox) settings.findViewById(R.id.use_3g_playing_checkbox);
        CheckBox push = (CheckBox) settings.findViewById(R.id.receive_pushmsg_checkbox);
        // The push switch's starting value is read rather than assumed, so the test only requires
        // that one click inverts it.
        boolean pushWas = push.isChecked();
        // The 3G playing switch must start off, so the first click turning it on and the later one
        // turning it off test both directions.
        assertFalse(playing.isChecked());
        playing.performClick();
        push.performClick();
        settings.findViewById(R.id.use_3g_downloading_checkbox).performClick();
        assertTrue(prefs.isUse3gPlaying());
        assertTrue(prefs.isUse3gDownloading());
        assertEquals(!pushWas, prefs.isReceivePushMsg());

        playing.performClick();
        assertFalse(prefs.isUse3gPlaying());
    }
}
