package com.baidu.music.lebo.logic.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.commonapi.client.aidl.ClientInfo;
import com.commonapi.client.aidl.ConnectionListenerStub;
import com.commonapi.client.aidl.IClientInfoCallback;
import com.commonapi.client.aidl.ICommonApiService;
import com.commonapi.client.aidl.IConnectionListener;
import com.commonapi.client.aidl.IConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarLinkConnectionTest {
    private Application app;
    private final CarLink carLink = new CarLink();
    private final List<String> opened = new ArrayList<String>();

    /** The car-link service as a car head unit's app would serve it. */
    static class CarLink extends ICommonApiService.Stub {
        String identifier;
        String registeredPackage;
        IConnectionListener registered;
        int clientState = -1;

        @Override
        public IConnectionManager registerConnectionManager(String packageName, IConnectionListener listener) {
            registeredPackage = packageName;
            registered = listener;
            return new IConnectionManager() {
                @Override
                public boolean isConnected() {
                    return true;
                }

                @Override
                public void unregister() {
                    registered = null;
                }
            };
        }

        @Override
        public ClientInfo getClientInfo(String packageName, IClientInfoCallback callback) {
            Bundle info = new Bundle();
            info.putString("CLIENT_IDENTIFIER", identifier);
            info.putString("CLIENT_MODEL_NUMBER", "car-1");
            return new ClientInfo(info);
        }

        @Override
        public void setClientState(String packageName, int state) {
            clientState = state;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonApiConnector.driverModeOpener = new Runnable() {
            public void run() {
                opened.add("driver mode");
            }
        };
    }

    @After
    public void tearDown() {
        CommonApiConnector.driverModeOpener = null;
    }

    private void installCarLink() {
        Intent action = new Intent(ICommonApiService.DESCRIPTOR);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.carlink";
        info.serviceInfo.name = "com.example.carlink.LinkService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(action, info);
        Intent bound = new Intent(action).setClassName("com.example.carlink", "com.example.carlink.LinkService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bound,
                new ComponentName("com.example.carlink", "com.example.carlink.LinkService"), carLink);
    }

    @Test
    public void aKnownCarOpensDriverModeAndItsEventsReachTheScreens() throws Exception {
        installCarLink();
        carLink.identifier = "car-head-unit-7";
        CommonApiConnector connector = CommonApiConnector.getInstance();
        connector.connect();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getPackageName(), carLink.registeredPackage);
        assertEquals(1, carLink.clientState);
        assertEquals(1, opened.size());

        final List<String> heard = new ArrayList<String>();
        IConnectionListener screen = new ConnectionListenerStub() {
            public void onEvent(int code) {
                heard.add("event " + code);
            }

            public void onConnectionChanged(boolean status) {
                heard.add("connected " + status);
            }

            public void onMessage(Bundle msg) {
                heard.add("message " + msg.getString("text"));
            }
        };
        Object owner = new Object();
        connector.registerConnectionListener(owner, screen);
        carLink.registered.onConnectionChanged(false);
        carLink.registered.onEvent(3);
        assertEquals(2, heard.size());
        assertEquals("connected false", heard.get(0));
        assertEquals("event 3", heard.get(1));

        // Once the last screen leaves, the registration with the car-link service is released.
        connector.unregisterConnectionListener(owner, screen);
        connector.unregisterConnectionManager();
        assertNull(carLink.registered);
    }

    @Test
    public void anUnnamedClientStaysOutOfDriverModeAndNoServiceMeansNoBinding() throws Exception {
        CommonApiConnector connector = CommonApiConnector.getInstance();
        connector.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(carLink.registeredPackage);

        installCarLink();
        carLink.identifier = "CLIENT_IDENTIFIER";
        connector.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getPackageName(), carLink.registeredPackage);
        assertTrue(opened.isEmpty());
    }
}
