/*
 * Exercises the push command receiver directly. System events must make it start the push service,
 * and the command broadcasts made by PushServiceManager are handed to it by hand so their effects
 * can be checked on the config database and on a local push server. setUp clears process-wide push
 * state and points the manager at the local server's port; tearDown destroys any built service and
 * stops the server. The single test runs in order: a config sync before the service exists, then
 * system events, then commands once the service has registered and sent a heartbeat, and finally
 * package removal.
 */
package com.baidu.music.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.PushProcessState;
import com.baidu.music.push.server.PushStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** K3: the command receiver starts the service on system events and carries out the push commands. */
@RunWith(RobolectricTestRunner.class)
public class CommandReceiverTest {
    private PushStandInServer server;
    private ServiceController<PushService> service;
    private Application app;
    /**
     * The receiver is created directly, so broadcasts reach it only when the test passes them to
     * onReceive.
     */
    private final CommandReceiver receiver = new CommandReceiver();

    @Before
    public void setUp() throws Exception {
        // Runs before the application is fetched so that no engine or registration left by an
        // earlier test is reused.
        PushProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        server = new PushStandInServer(0, 3);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The push manager is told to connect to the local server over loopback.
        PushServiceManager.setTestIp("127.0.0.1", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        // service is only set once the test builds it, so it can still be null here.
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /** Hands the last command the app broadcast to the receiver the manifest names for it. */
    private void deliverLastCommand() {
        Intent command = null;
        // Iterates over a copy of the broadcast list and keeps the last matching command; if none
        // matches, null is passed to onReceive.
        for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            if (intent != null && PushConstants.ACTION_API_CMD.equals(intent.getAction())) {
                command = intent;
            }
        }
        receiver.onReceive(app, command);
    }

    private void assertStartsPushService(Intent event) {
        shadowOf(app).clearStartedServices();
        receiver.onReceive(app, event);
        Intent started = shadowOf(app).getNextStartedService();
        // the app's own start may still be starting the play service in the background
        while (started != null && !PushService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(event.getAction(), started);
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void systemEventsAndCommands() throws Exception {
        AppPushConfig config = new AppPushConfig(app);
        config.setAppId(2);
        config.setVersion("1.0");

        // Sync Config with no service yet: the config is stored and the service is asked for.
        PushServiceManager.updatePushConfigInfo(app, config);
        // Cleared after the command is broadcast but before it is delivered, so any service
        // started next comes from the receiver's handling.
        shadowOf(app).clearStartedServices();
        deliverLastCommand();
        // Delivery must store exactly one config row for app id 2.
        assertEquals(1, new AppConfigDb(app).queryByAppId(2).size());
        assertNotNull(shadowOf(app).getNextStartedService());

        assertStartsPushService(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertStartsPushService(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertStartsPushService(new Intent(Intent.ACTION_USER_PRESENT));

        // With the service running, the commands reach the gateway.
        service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        // Registration and a heartbeat are awaited so that the commands that follow reach a
        // connected service.
        assertNotNull(server.awaitFrame(PushStandInServer.REGISTER, 10000));
        assertNotNull(server.awaitFrame(PushStandInServer.HEARTBEAT, 10000));
        PushServiceManager.updatePushConfigInfo(app, config);
        deliverLastCommand();
        assertNotNull("config sync", server.awaitFrame(PushStandInServer.CONFIG_SYNC, 10000));

        PushServiceManager.sendMessage(app, 2, "client note");
        deliverLastCommand();
        assertNotNull("client info", server.awaitFrame(17, 10000));

        // Removing the package drops its config and tells the gateway.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName()));
        // The package URI names this app, so the receiver must drop its config from the database
        // and send an app-removed frame.
        receiver.onReceive(app, removed);
        assertTrue(new AppConfigDb(app).queryByAppId(2).isEmpty());
        assertNotNull("app removed", server.awaitFrame(PushStandInServer.APP_REMOVED, 10000));
    }
}
