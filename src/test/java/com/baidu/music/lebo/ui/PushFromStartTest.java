/*
 * Starts the app from the launcher and points its push service at a local server by writing the
 * server's address and port to a file on external storage. It then restarts the service and waits
 * until the server has received something. A message delivered by the server must show as the only
 * notification, whose intent carries the push action and a web URL. Opening the main activity with
 * that intent must then raise the start log's push count by exactly one.
 */
package com.baidu.music.lebo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;

import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.push.PushProcessState;
import com.baidu.music.push.server.PushStandInServer;
import com.baidu.music.push.service.PushService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

/** K1-K4 from the app's start, as the README's push steps do it: the gateway file written after the start task's init, the service restarted. */
@RunWith(RobolectricTestRunner.class)
public class PushFromStartTest extends FromLauncher {
    /**
     * Created at the start of the test and stopped by stopPush once the test ends.
     */
    private PushStandInServer push;

    @After
    public void stopPush() {
        push.stop();
    }

    @Test
    public void aStartedAppReachesThePushStandInAndShowsWhatItPushes() throws Exception {
        // Push process state is reset before anything else so no state carries over from an
        // earlier test in the same process.
        PushProcessState.reset();
        push = new PushStandInServer(0, 60);
        // External storage is marked as mounted so the file write below can use the external
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // noon: outside the 22:00-08:00 quiet hours
        SystemClock.setCurrentTimeMillis(1767268800000L);
        launch();
        // Waits until the start task has stored 2 under "appid" in the "PushSDKVersion"
        // preferences.
        until("push start task", () -> app.getSharedPreferences("PushSDKVersion", 0).getInt("appid", 0) == 2);

        try (FileWriter gateway = new FileWriter(new File(Environment.getExternalStorageDirectory(), "PushTestGatewayIp_music.txt"))) {
            // Two lines: the address first, then the port the server actually listens on.
            gateway.write("127.0.0.1\n" + push.getPort() + "\n");
        }
        app.stopService(new Intent(app, PushService.class));
        // The service is stopped and started again after the file exists.
        app.startService(new Intent(app, PushService.class));
        until("registered", () -> !push.getReceived().isEmpty());

        // The message field is itself a JSON string, hence the doubled escaping; the inner object
        // carries a title, a content text and a URL.
        push.deliver(2, 1001, "{\"type\":1,\"message\":\"{\\\"message_type\\\":3,\\\"title\\\":\\\"News\\\",\\\"content\\\":\\\"Read\\\",\\\"message_url\\\":\\\"http://127.0.0.1/\\\"}\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        until("notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's content intent is read back through its shadow.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("com.baidu.music.lebo.push", opens.getAction());
        assertNotNull(opens.getStringExtra("weburl"));

        // opened while the app runs, the screen is built anew and handles the push once
        StartAction start = (StartAction) StatisticsManager.getInstance(app).getStartLogAction();
        // The count is read before the new activity is built, so the assertion measures only that
        // activity's handling.
        int pushes = start.pushCount;
        main = Robolectric.buildActivity(LeboMain.class, opens).setup().get();
        until("main screen", () -> shown() instanceof MainFragment && shown().getView() != null);
        assertEquals(pushes + 1, start.pushCount);
    }
}
