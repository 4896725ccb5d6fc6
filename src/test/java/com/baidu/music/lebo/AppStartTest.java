/*
 * Starts the app under Robolectric and checks what happens on start. An AlarmService must be
 * started with a correct-delay of 5000, and a .nomedia file must be made in the storage root. A
 * statistic saved as failed must be sent again once main-looper time moves past ten seconds, and
 * must then be removed from the failed-log store. A local HTTP server is set as the JVM's HTTP
 * proxy, so the resent request reaches it and its request URI is recorded.
 */
package com.baidu.music.lebo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.music.common.log.StatisticsFailedLog;
import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.FailedLogManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private HttpServer server;
    /**
     * A copy-on-write list is used because the server's handler thread adds to it while the test
     * thread reads it.
     */
    private final List<String> received = new CopyOnWriteArrayList<String>();

    @Before
    public void startStatsStandIn() throws Exception {
        // The stats host is reached through the JVM's proxy setting: a stand-in on 127.0.0.1.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received.add(exchange.getRequestURI().toString());
                // A length of -1 sends status 200 with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        // The server was bound to port 0, so the system chose a free port, and that port is read
        // back here for the proxy setting.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopStatsStandIn() {
        server.stop(0);
        // The proxy properties are cleared so that HTTP in later tests goes direct.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Sets a declared field to null by reflection, with a null owner for a static field. The test
     * uses it so the next getInstance or use of the helper builds a fresh object.
     */
    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    @Test
    public void theStartedAppPreparesItsFolderCorrectsTheAlarmAndResendsFailedStatsTenSecondsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent alarm = null;
        // Service starts arrive asynchronously. So the test drains the shadow's started-service
        // queue on each pass, and polls up to 500 times, 10 ms apart, until an AlarmService start
        // appears.
        for (int i = 0; i < 500 && alarm == null; i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.getComponent().getClassName().endsWith(".AlarmService")) {
                    alarm = started;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull(alarm);
        assertEquals("com.baidu.music.lebo.ALARM_TIME_CORRECT", alarm.getAction());
        assertEquals(5000, alarm.getBundleExtra("bundle").getInt("key_correct_delay"));
        assertTrue(new File(StoragePaths.rootDir, ".nomedia").exists());

        // A statistic that could not be sent in an earlier run.
        clear(StatisticsManager.class, null, "instance");
        clear(FailedLogManager.class, FailedLogManager.getInstance(), "databaseHelper");
        String url = "http://click.stats.example/v.gif?pid=1&type=start&fail=1";
        FailedLogManager.getInstance().saveFailedLog(new StatisticsFailedLog("FAILEDLOG-start", url));

        // Advances main-looper time past the ten-second delay. The test then polls, because the
        // send and removal can finish after idleFor returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        for (int i = 0; i < 500 && !FailedLogManager.getInstance().getAllFailedLogs().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(FailedLogManager.getInstance().getAllFailedLogs().isEmpty());
        // Exactly one request, with the same URI, shows that the failed log was sent once and
        // unchanged.
        assertEquals(1, received.size());
        assertEquals(url, received.get(0));
    }
}
