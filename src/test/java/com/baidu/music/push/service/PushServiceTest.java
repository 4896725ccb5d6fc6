package com.baidu.music.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.PushProcessState;
import com.baidu.music.push.server.PushStandInServer;
import com.chat.message.MessageResult;
import com.chat.message.ResultCode;
import com.chat.message.UploadRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** K2: the push service connects to the gateway, registers, heartbeats, receives a message, broadcasts it and acks. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private PushStandInServer server;
    private ServiceController<PushService> service;
    private Application app;

    @Before
    public void setUp() throws Exception {
        PushProcessState.reset();
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which getPort reads back. The 1 second ping
        // interval makes a heartbeat due well inside the 10 second waits.
        server = new PushStandInServer(0, 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PushServiceManager.setTestIp("127.0.0.1", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        // Still null when a test failed before starting the service.
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    @Test
    public void connectsRegistersHeartbeatsAndDeliversWithAck() throws Exception {
        ConfigurationData config = new ConfigurationData();
        config.setAppId(2);
        config.setPackageName(app.getPackageName());
        new AppConfigDb(app).insertConfig(config);

        service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);

        // Returns the first registration frame received, or null after 10 seconds.
        PushStandInServer.Frame register = server.awaitFrame(PushStandInServer.REGISTER, 10000);
        assertNotNull("registration", register);
        UploadRecord record = UploadRecord.PARSER.parseFrom(register.body);
        // Exactly the one config inserted above, for app id 2, is expected in the registration.
        assertEquals(1, record.getDeviceConfigCount());
        assertEquals(2, record.getDeviceConfig(0).getAppId());
        assertNotNull("heartbeat", server.awaitFrame(PushStandInServer.HEARTBEAT, 10000));

        // The outer JSON's message field is itself a JSON string. It is escaped once for Java and
        // once for JSON, and decodes to {"type":3,"title":"t"}.
        server.deliver(2, 7001, "{\"type\":1,\"message\":\"{\\\"type\\\":3,\\\"title\\\":\\\"t\\\"}\"}");
        // The broadcast loop below runs only after the ack has arrived, so it assumes the
        // broadcast has already been recorded by then.
        assertNotNull("ack", server.awaitFrame(PushStandInServer.PUSH_ACK, 10000));
        List<MessageResult> acks = server.getAcks();
        assertEquals(7001, acks.get(0).getMessageId());
        assertEquals(ResultCode.SUCCESS, acks.get(0).getResultCode());

        Intent message = null;
        // Iterates a copy, so broadcasts added while the loop runs cannot disturb it. The last
        // intent whose action ends in app id 2 wins.
        for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            if (intent != null && "com.baidu.music.push.msg.2".equals(intent.getAction())) {
                message = intent;
            }
        }
        assertNotNull("message broadcast", message);
        assertEquals(7001, message.getLongExtra(PushConstants.EXTRA_MESSAGE_ID, 0));
        // The custom extra holds the inner JSON unescaped.
        assertTrue(message.getStringExtra(PushConstants.EXTRA_MESSAGE_CUSTOM).contains("\"title\":\"t\""));
    }

    private int messageBroadcasts() {
        int count = 0;
        for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
            if (intent != null && "com.baidu.music.push.msg.2".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    private MessageResult ackFor(long messageId) throws InterruptedException {
        // Polls by message id instead of using awaitFrame, which would keep returning the first
        // ack frame. getAcks also unpacks list acks, type 13. It returns null after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (MessageResult ack : server.getAcks()) {
                if (ack.getMessageId() == messageId) {
                    return ack;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void repeatedOrDisabledMessagesAreAckedButNotBroadcast() throws Exception {
        ConfigurationData config = new ConfigurationData();
        config.setAppId(2);
        config.setPackageName(app.getPackageName());
        AppConfigDb db = new AppConfigDb(app);
        db.insertConfig(config);
        service = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        assertNotNull(server.awaitFrame(PushStandInServer.REGISTER, 10000));

        String body = "{\"type\":1,\"message\":\"{}\"}";
        server.deliver(2, 8001, body);
        assertEquals(ResultCode.SUCCESS, ackFor(8001).getResultCode());
        // After 8001 has been acked, the lower id 8000 is expected to be reported as already had.
        server.deliver(2, 8000, body);
        assertEquals(ResultCode.ALREADY_HAVE, ackFor(8000).getResultCode());

        config = db.queryByAppId(2).get(0);
        // A pushEnable of 0 turns delivery off for app 2, so the next message should be acked as
        // DISABLED.
        config.setPushEnable(0);
        db.updateConfig(config);
        server.deliver(2, 8002, body);
        assertEquals(ResultCode.DISABLED, ackFor(8002).getResultCode());
        // Only 8001 was broadcast. 8000 and 8002 were acked but never broadcast.
        assertEquals(1, messageBroadcasts());
    }
}
