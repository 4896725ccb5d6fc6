/*
 * Robolectric tests of how DownloadManager changes stored task statuses when connectivity
 * broadcasts arrive. Tasks are written directly through DownloadDBHelper, and then a new manager
 * is built so that it loads them. connectivityChanges sets the shadow ConnectivityManager's active
 * network, sends CONNECTIVITY_ACTION and idles the main looper so the broadcast reaches receivers.
 * Status changes reach the database asynchronously, so awaitStatus polls the stored rows. The
 * tests expect tasks at status 1 or 2 to move to 32 when the network is lost and to 16 on Wi-Fi,
 * while a task at 4 is left unchanged.
 */
package com.baidu.music.lebo.logic.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DownloadNetworkTest extends StandInTest {
    private final DownloadDBHelper store = new DownloadDBHelper();

    @Before
    public void setUp() throws Exception {
        // Reports external storage as mounted and clears the AppSettings singleton, so a
        // mobile-data setting changed in one test does not carry into the next.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field settings = AppSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** A manager that loads the tasks stored so far (the app's own start may have made one earlier). */
    private void freshManager() throws Exception {
        // Clearing the singleton forces getInstance(app) to build a new manager, which sees the
        // tasks stored before this call.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DownloadManager.getInstance(app);
    }

    private void storeTask(String trackId, int status) {
        DownloadTask task = new DownloadTask();
        task.setTrackId(trackId);
        task.setTrackName("track " + trackId);
        task.setProgramId("2001");
        task.setProgramName("三国演义");
        // The save path is a folder under DownloadPaths.getDownloadDirectory() named after the
        // program.
        task.setSavePath(DownloadPaths.getDownloadDirectory() + File.separator + "三国演义");
        task.setStatus(status);
        store.save(task);
    }

    private static NetworkInfo network(int type) {
        // A connected network of the given type, with subtype 0 and marked available.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    private void connectivityChanges(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 when no stored row has the id; -1 never equals an awaited status, so awaitStatus
     * keeps polling.
     */
    private int storedStatus(String trackId) {
        for (DownloadTask task : store.queryAll()) {
            if (trackId.equals(task.getTrackId())) {
                return task.getStatus();
            }
        }
        return -1;
    }

    private void awaitStatus(String trackId, int status) throws InterruptedException {
        // Polls for up to 1000 rounds of 10 ms, about 10 s, and fails with the last status it saw.
        for (int i = 0; i < 1000 && storedStatus(trackId) != status; i++) {
            Thread.sleep(10);
        }
        if (storedStatus(trackId) != status) {
            fail("track " + trackId + " has status " + storedStatus(trackId) + ", expected " + status);
        }
    }

    @Test
    public void losingTheNetworkFailsRunningDownloadsAndWifiGoesOnWithThem() throws Exception {
        storeTask("4001", 2);
        storeTask("4002", 1);
        storeTask("4003", 4);
        freshManager();

        // A null active network means no connectivity at all.
        connectivityChanges(null);
        awaitStatus("4001", 32);
        awaitStatus("4002", 32);
        assertEquals(4, storedStatus("4003"));

        connectivityChanges(network(ConnectivityManager.TYPE_WIFI));
        awaitStatus("4001", 16);
        awaitStatus("4002", 16);
        assertEquals(4, storedStatus("4003"));
    }

    @Test
    public void onMobileDataFailedDownloadsWaitUnlessMobileDownloadingIsAllowed() throws Exception {
        storeTask("4001", 32);
        freshManager();
        AppSettings.getInstance().setUse3gDownloading(false);

        connectivityChanges(network(ConnectivityManager.TYPE_MOBILE));
        // No change is expected here, so there is nothing to wait for; the test sleeps 200 ms and
        // checks that the task is still at 32.
        Thread.sleep(200);
        assertEquals(32, storedStatus("4001"));

        AppSettings.getInstance().setUse3gDownloading(true);
        // The same mobile broadcast is sent again after mobile downloading is allowed, and only
        // then does the failed task reach 16.
        connectivityChanges(network(ConnectivityManager.TYPE_MOBILE));
        awaitStatus("4001", 16);
    }
}
