/*
 * Sends feedback through the form that more-menu item 4 opens and checks what reaches the
 * inherited server. open() asserts that the menu launched the feedback screen before building it.
 * type() fills the feedback box nested inside the feedbackLimit view and also fills the contact
 * field.
 */
package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.music.lebo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest extends MenuJobTest {

    private FeedbackSettingsActivity open() {
        moreMenu(4);
        Intent opened = nextStarted();
        assertEquals(FeedbackSettingsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackSettingsActivity.class, opened).setup().get();
    }

    private static void type(FeedbackSettingsActivity screen, String feedback, String contact) {
        ((EditText) screen.findViewById(R.id.feedbackLimit).findViewById(R.id.content)).setText(feedback);
        ((EditText) screen.findViewById(R.id.contact)).setText(contact);
    }

    @Test
    public void feedbackWithAContactReachesTheServerWithTheDeviceDetails() throws Exception {
        // Wi-Fi is set first because the sent text records the network type, which the assertion
        // expects as WIFI.
        onWifi();
        FeedbackSettingsActivity screen = open();
        type(screen, "节目加载太慢", "me@example.com");
        screen.findViewById(R.id.do_feedback).performClick();
        // The screen finishes as soon as send is clicked, so the upload is checked afterwards by
        // polling the server.
        assertTrue(screen.isFinishing());

        List<String> got = server.getSuggestions();
        // Polls up to 500 times at 10 ms, about five seconds, for the background upload to arrive.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            got = server.getSuggestions();
        }
        assertEquals(1, got.size());
        // The body is the contact, a newline and the feedback, followed by tab-separated device
        // fields.
        assertTrue(got.get(0).startsWith("me@example.com\n节目加载太慢\t\t网络类型：WIFI\t\t"));
        assertTrue(got.get(0).contains("包名：com.baidu.music.lebo"));
    }

    @Test
    public void anEmptyContactKeepsTheFormOpenAndSendsNothing() throws Exception {
        FeedbackSettingsActivity screen = open();
        type(screen, "节目加载太慢", "");
        screen.findViewById(R.id.do_feedback).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        // The 200 ms pause gives any background send time to arrive before asserting that nothing
        // came.
        Thread.sleep(200);
        assertTrue(server.getSuggestions().isEmpty());
    }
}
