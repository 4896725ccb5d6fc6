/*
 * Runs ApkDownloadTask.download against an HttpServer on a free local port that serves 64 KiB at
 * one package path and answers 404 for every other path. Each test then checks the file in
 * StoragePaths.apkCacheDir, the activity the application started and the notification posted under
 * id 100001. download() is called on the test thread and the assertions follow it with no polling.
 */
package com.baidu.music.lebo.logic.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.lebo.logic.config.StoragePaths;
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
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private static final int NOTIFICATION_ID = 100001;
    private Application app;
    private HttpServer server;
    private final byte[] apk = new byte[64 * 1024];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Fills the package with i modulo 256; the tests compare only its length.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // The update server's stand-in on 127.0.0.1: the package, and nothing else.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (exchange.getRequestURI().getPath().equals("/lebo_5.2.apk")) {
                    // The exact length is declared, so the response is sent with a fixed
                    // Content-Length.
                    exchange.sendResponseHeaders(200, apk.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(apk);
                    out.close();
                } else {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        // The port is the one the OS picked for the bind to port 0.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private Notification shown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(NOTIFICATION_ID);
    }

    @Test
    public void theUpdatePackageIsSavedToTheApkCacheAndTheInstallerOpens() {
        new ApkDownloadTask(app, url("/lebo_5.2.apk"), "5.2").download();

        // The file is named after the version passed in, here "5.2", and must hold every byte
        // served.
        File saved = new File(StoragePaths.apkCacheDir, "baidu_lebo_5.2.apk");
        assertTrue(saved.exists());
        assertEquals(apk.length, saved.length());

        // The installer is a VIEW intent with the package-archive MIME type whose data path is the
        // saved file.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(saved.getAbsolutePath(), installer.getData().getPath());

        // The notification taps through to the same installer.
        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(saved.getAbsolutePath(), tap.getData().getPath());
    }

    @Test
    public void aMissingPackageLeavesAFailureNoticeAndNoInstaller() {
        // With a 404 no file is kept for version 5.3 and no activity starts.
        new ApkDownloadTask(app, url("/gone.apk"), "5.3").download();

        assertFalse(new File(StoragePaths.apkCacheDir, "baidu_lebo_5.3.apk").exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        Notification failed = shown();
        assertNotNull(failed);
        // The failure notification still has a content intent, but its saved intent carries no
        // action, so tapping it opens no installer.
        assertNull(shadowOf(failed.contentIntent).getSavedIntent().getAction());
    }
}
