/*
 * A Robolectric test that runs PushService against a PushStandInServer on a local port and checks
 * how pushes of message types 1, 2 and 3 become notifications. Statistics requests go out through
 * the JVM's http.proxyHost and http.proxyPort properties. setUp points these at a local HttpServer
 * that records each request URI and answers 200. The test sets the device clock, enables push in
 * AppSettings and initialises PushManager. It then points PushServiceManager at the server, starts
 * the service and waits for its REGISTER frame before delivering anything. deliver moves the clock
 * on by one second per push, and awaitNotifications runs the main looper. tearDown destroys the
 * service, stops both servers and clears the proxy properties.
 */
package com.baidu.music.lebo.logic.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.push.PushProcessState;
import com.baidu.music.push.server.PushStandInServer;
import com.baidu.music.push.service.PushService;
import com.baidu.music.push.service.PushServiceManager;
import com.baidu.music.push.util.AppContext;
import com.chat.message.ResultCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** K4: program, subscription and web pushes become notifications that open the main screen; arrivals are reported. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {
    private PushStandInServer server;
    private HttpServer stats;
    /**
     * A copy-on-write list, because the HttpServer's handler thread adds to it while the test
     * thread may read it.
     */
    private final List<String> statsReceived = new CopyOnWriteArrayList<String>();
    private ServiceController<PushService> service;
    private Application app;
    private NotificationManager notifications;
    /** The device clock: noon, outside the 22:00-08:00 quiet hours the push config sets. */
    private long clock = 1767268800000L;

    @Before
    public void setUp() throws Exception {
        PushProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        server = new PushStandInServer(0, 60);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the statistics host is reached through the JVM's proxy setting: a stand-in on 127.0.0.1
        stats = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stats.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                statsReceived.add(exchange.getRequestURI().toString());
                // A response length of -1 tells HttpExchange that no body follows.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        stats.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stats.getAddress().getPort()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the service sees connectivity from the start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // The service is still null if the test failed before it was started.
        if (service != null) {
            service.destroy();
        }
        server.stop();
        stats.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main thread (broadcast delivery) until the count of shown notifications is reached or 10 s pass. */
    private List<Notification> awaitNotifications(int count) throws InterruptedException {
        // The notification list is fetched again each round, and the method gives up after 10 s
        // and returns whatever is shown.
        long end = System.currentTimeMillis() + 10000;
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        while (shown.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shown = shadowOf(notifications).getAllNotifications();
        }
        return shown;
    }

    private void deliver(long id, String inner) throws IOException {
        // each push arrives a second after the one before (the notification id is the arrival time)
        clock += 1000;
        SystemClock.setCurrentTimeMillis(clock);
        // The inner message travels as a JSON string under "message", and JSONObject.quote escapes
        // its quotes. For example, {"message_type":2} becomes "{\"message_type\":2}" inside the
        // outer object with type 1.
        server.deliver(2, id, "{\"type\":1,\"message\":" + org.json.JSONObject.quote(inner) + "}");
    }

    /** The screen the notification of the given push type opens. */
    private Intent opened(List<Notification> shown, int type) {
        // Returns the first notification whose content intent carries the given type extra, and
        // asserts that it opens LeboMain with the push action.
        for (Notification notification : shown) {
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            if (intent.getIntExtra("type", 0) == type) {
                assertEquals(LeboMain.class.getName(), intent.getComponent().getClassName());
                assertEquals("com.baidu.music.lebo.push", intent.getAction());
                return intent;
            }
        }
        throw new AssertionError("no notification of type " + type);
    }

    @Test
    public void programSubscriptionAndWebPushesBecomeNotifications() throws Exception {
        // Set before the service starts, so its first time reads already see the fixed clock.
        SystemClock.setCurrentTimeMillis(clock);
        AppSettings.getInstance().setReceivePushMsg(true);
        PushManager.getInstance().init(app);
        PushServiceManager.setTestIp("127.0.0.1", String.valueOf(server.getPort()));
        service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        // Pushes are delivered only after the service has registered with the server, with up to
        // 10 s allowed.
        assertNotNull(server.awaitFrame(PushStandInServer.REGISTER, 10000));
        StartAction start = (StartAction) StatisticsManager.getInstance(app).getStartLogAction();
        // Counting from the value before the first delivery makes the later check ignore any
        // arrivals counted during start-up.
        int arrivedBefore = start.pushReCount;

        // A type 1 push carries message_id and message_songid, which the notification's intent
        // exposes as program_id and song_id.
        deliver(9001, "{\"message_type\":1,\"message_id\":\"p77\",\"title\":\"Daily\",\"content\":\"Episode\",\"message_songid\":\"s5\"}");
        Intent program = opened(awaitNotifications(1), 1);
        assertEquals("p77", program.getStringExtra("program_id"));
        assertEquals("s5", program.getStringExtra("song_id"));

        deliver(9002, "{\"message_type\":2,\"content\":\"New episodes\"}");
        opened(awaitNotifications(2), 2);

        // A type 3 push carries message_url and title, which the intent exposes as weburl and
        // web_title.
        deliver(9003, "{\"message_type\":3,\"title\":\"News\",\"content\":\"Read\",\"message_url\":\"http://127.0.0.1/n\"}");
        Intent web = opened(awaitNotifications(3), 3);
        assertEquals("http://127.0.0.1/n", web.getStringExtra("weburl"));
        assertEquals("News", web.getStringExtra("web_title"));

        // each arrival is counted in the start statistics
        assertEquals(arrivedBefore + 3, start.pushReCount);

        // the same message handed over again is dropped
        Intent last = null;
        // The broadcast list is copied before iterating, and the loop keeps the last broadcast
        // with this action, which is the most recent push handed to the app.
        for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            if (intent != null && "com.baidu.music.push.msg.2".equals(intent.getAction())) {
                last = intent;
            }
        }
        app.sendBroadcast(last);
        shadowOf(Looper.getMainLooper()).idle();
        // Resending that broadcast must not add a fourth notification.
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());

        // with pushes switched off in the settings nothing shows
        AppSettings.getInstance().setReceivePushMsg(false);
        // Idling lets the settings change reach its listeners before the service is checked for
        // the config sync.
        shadowOf(Looper.getMainLooper()).idle();
        // the switch reaches the gateway as a config sync before the next push comes
        assertNotNull("config sync", server.awaitFrame(PushStandInServer.CONFIG_SYNC, 10000));
        deliver(9004, "{\"message_type\":2,\"content\":\"More\"}");
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for a fourth acknowledgement. Index 3 is the one for push 9004, which
        // must report DISABLED.
        while (server.getAcks().size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(ResultCode.DISABLED, server.getAcks().get(3).getResultCode());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the main looper runs, the count stays at three, so the disabled push produced
        // no notification.
        assertEquals(3, shadowOf(notifications).getAllNotifications().size());
    }
}
