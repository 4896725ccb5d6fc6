/*
 * Drives push start-up. PushStatsInitTask runs on its own handler thread. It must store the push
 * SDK version, the app id and the app config, broadcast an "App Start" command, start PushService
 * and delete an old log folder. The service is then run against a local PushStandInServer and must
 * register with the stored settings. Turning pushes off must broadcast "Sync Config" with the
 * config disabled. A further test checks that the config broadcast does not reach an app lacking
 * the receive permission. Each test first resets push process state and sets the app context.
 */
package com.baidu.music.lebo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.PushProcessState;
import com.baidu.music.push.server.PushStandInServer;
import com.baidu.music.push.service.PushService;
import com.baidu.music.push.service.PushServiceManager;
import com.baidu.music.push.util.AppContext;
import com.chat.message.PushSettings;
import com.chat.message.UploadRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** K1: the delayed start task starts push: it stores the app's push config and starts the push service, which registers with it. */
@RunWith(RobolectricTestRunner.class)
public class PushStartTest {
    private PushStandInServer server;
    private ServiceController<PushService> service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears push state left by an earlier test in the same process, so start-up runs as if
        // for the first time.
        PushProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        server = new PushStandInServer(0, 60);
        // External storage is marked mounted so the old log folder under it can be created and
        // then found deleted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private Intent lastCommand() {
        Intent command = null;
        // Copies the recorded broadcasts before iterating and keeps the last matching one, so the
        // newest command wins. Returns null if none matches.
        for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            if (intent != null && "com.baidu.music.push.cmd".equals(intent.getAction())) {
                command = intent;
            }
        }
        return command;
    }

    @Test
    public void initStoresConfigAndStartsPushService() throws Exception {
        // Push reception is switched on first, so the config that is stored and sent starts out
        // enabled.
        AppSettings.getInstance().setReceivePushMsg(true);
        // an older push version's log folder, holding an empty folder, goes at the start
        File oldLogs = new File(Environment.getExternalStorageDirectory(), "baidu/MusicPushLog/empty");
        assertTrue(oldLogs.mkdirs());
        HandlerThread init = new HandlerThread("init");
        init.start();
        new Handler(init.getLooper()).post(new PushStatsInitTask((LeboApplication) app));
        // Waits at most 10 s for the init thread to end.
        init.join(10000);

        SharedPreferences prefs = app.getSharedPreferences("PushSDKVersion", Context.MODE_PRIVATE);
        assertEquals("1.3.0", prefs.getString("push sdk version", null));
        assertEquals(2, prefs.getInt("appid", 0));
        List<ConfigurationData> stored = new AppConfigDb(app).queryByAppId(2);
        assertEquals(1, stored.size());
        assertEquals(app.getPackageName(), stored.get(0).getPackageName());
        assertEquals("App Start", lastCommand().getStringExtra("CMD"));
        // The started-service queue can hold other services as well, so entries are skipped until
        // PushService is found. The result is null if it was never started.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !PushService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("push service started", started);
        assertFalse("old push logs deleted", oldLogs.getParentFile().exists());

        // init turns push logging off, which also drops the gateway file: point it at the server now
        PushServiceManager.setTestIp("127.0.0.1", String.valueOf(server.getPort()));
        // Builds the service from the recorded start intent, so onStartCommand gets the same
        // extras that init sent.
        service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        PushStandInServer.Frame register = server.awaitFrame(PushStandInServer.REGISTER, 10000);
        assertNotNull(register);
        // The register frame's body is parsed as an UploadRecord. Its first device config must
        // carry app id 2, push enabled, and a disabled range whose begin of 1320 is greater than
        // its end of 480.
        PushSettings sent = UploadRecord.PARSER.parseFrom(register.body).getDeviceConfig(0);
        assertEquals(2, sent.getAppId());
        assertTrue(sent.getPushEnable());
        assertEquals(1320, sent.getDisableTimeRange().getBeginTime());
        assertEquals(480, sent.getDisableTimeRange().getEndTime());

        // switching pushes off in the settings sends the config again, disabled
        AppSettings.getInstance().setReceivePushMsg(false);
        Intent sync = lastCommand();
        assertEquals("Sync Config", sync.getStringExtra("CMD"));
        // The extras class loader must be set so that the parcelable ConfigurationData can be
        // unpacked from the intent.
        sync.setExtrasClassLoader(ConfigurationData.class.getClassLoader());
        assertEquals(0, ((ConfigurationData) sync.getParcelableExtra("CONFIG")).getPushEnable());
        assertFalse(prefs.getBoolean("push enable", true));
    }

    @Test
    public void theConfigReachesOnlyAppsThatHoldThePushPermission() {
        // this app without the permission stands for any other app
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).requestedPermissions = new String[0];
        shadowOf(app).denyPermissions("com.baidu.music.push.permission.RECEIVE_CONFIG");
        final List<Intent> received = new ArrayList<Intent>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.baidu.music.push.cmd"));
        // Stores app id 2 in the push preferences first, as init would have done.
        app.getSharedPreferences("PushSDKVersion", Context.MODE_PRIVATE).edit().putInt("appid", 2).commit();
        PushServiceManager.setBaiduUID(app, "10001");
        // Runs pending main-looper work, so the receiver would already have been called had the
        // broadcast been delivered to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sync Config", lastCommand().getStringExtra("CMD"));
        // The shadow still records the "Sync Config" broadcast as sent, but the receiver got
        // nothing, because delivery needs the permission.
        assertTrue(received.isEmpty());
    }
}
