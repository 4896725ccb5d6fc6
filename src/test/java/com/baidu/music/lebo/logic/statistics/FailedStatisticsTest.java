/*
 * Checks that statistics requests sent while offline are stored through FailedLogManager and sent
 * again later. Setup clears the StatisticsManager singleton and FailedLogManager's database helper
 * by reflection, then starts an HttpServer on a free local port that records each request URI and
 * answers with the current status, and points the JVM's HTTP proxy properties at it. Connectivity
 * is switched through the shadow ConnectivityManager, with a null active network as offline.
 */
package com.baidu.music.lebo.logic.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.music.common.log.StatisticsFailedLog;
import com.baidu.music.lebo.logic.action.StartAction;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FailedStatisticsTest {
    private Application app;
    private HttpServer server;
    /**
     * Read on the server's handler thread, hence volatile; tests set 500 to make a resend fail.
     */
    private volatile int status = 200;
    /**
     * The handler thread appends while the test thread reads, so a copy-on-write list avoids
     * concurrent modification.
     */
    private final List<String> received = new CopyOnWriteArrayList<String>();

    /**
     * Pass null as owner to clear a static field.
     */
    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clear(StatisticsManager.class, null, "instance");
        // The manager instance lives on across tests, so its helper is cleared on that instance
        // rather than the manager being replaced.
        clear(FailedLogManager.class, FailedLogManager.getInstance(), "databaseHelper");
        // The stats host is reached through the JVM's proxy setting: a stand-in on 127.0.0.1.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                received.add(exchange.getRequestURI().toString());
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read after start because the server was bound to port 0.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the properties lets later tests connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    private static List<StatisticsFailedLog> stored() {
        return FailedLogManager.getInstance().getAllFailedLogs();
    }

    /**
     * Sending runs off the test thread, so the store is polled up to 500 times at 10 ms, about 5
     * s, for an exact count; a count of 0 waits for the row to be deleted after a resend.
     */
    private static void waitForStored(int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            List<StatisticsFailedLog> logs = stored();
            if (logs != null && logs.size() == count) {
                return;
            }
            Thread.sleep(10);
        }
        fail("stored failed logs: " + stored().size() + ", expected " + count);
    }

    @Test
    public void aStatSentOfflineIsKeptInTheDatabaseAndResentAtTheNextStart() throws Exception {
        StatisticsManager stats = StatisticsManager.getInstance(app);
        setOnline(false);
        stats.getStartLogAction();
        stats.sendStartAction();
        // Offline, the start action is stored with action "FAILEDLOG-start" and a URL ending in
        // "&fail=1", and nothing reaches the server.
        waitForStored(1);
        StatisticsFailedLog log = stored().get(0);
        assertEquals("FAILEDLOG-start", log.action);
        assertTrue(log.url.startsWith("http://click.stats.example/v.gif?"));
        assertTrue(log.url.endsWith("&fail=1"));
        assertTrue(received.isEmpty());

        setOnline(true);
        stats.sendBeforeFailedLogData();
        waitForStored(0);
        assertEquals(1, received.size());
        // The server sees the request with spaces, '>' and '|' percent-encoded, so the stored URL
        // is compared after the same three replacements.
        assertEquals(log.url.replace(" ", "%20").replace(">", "%3E").replace("|", "%7C"),
                received.get(0));
    }

    @Test
    public void atMostTwoHundredFailedStatsAreKept() throws Exception {
        setOnline(false);
        StatisticsHelper helper = new StatisticsHelper(app);
        // 205 offline sends leave exactly 200 stored rows.
        for (int i = 0; i < 205; i++) {
            helper.sendLogSync(StartAction.initUserId());
        }
        assertEquals(200, stored().size());
    }

    @Test
    public void aResentStatThatFailsAgainKeepsItsOneEntry() throws Exception {
        setOnline(false);
        StatisticsHelper helper = new StatisticsHelper(app);
        helper.sendLogSync(StartAction.initUserId());
        StatisticsFailedLog log = stored().get(0);

        setOnline(true);
        status = 500;
        // Resending the stored log gets a 500: it reaches the server once, and the store still
        // holds one row with the same recordId rather than gaining a new entry.
        helper.sendLogSync(log);
        assertEquals(1, received.size());
        List<StatisticsFailedLog> after = stored();
        assertEquals(1, after.size());
        assertEquals(log.recordId, after.get(0).recordId);
    }
}
