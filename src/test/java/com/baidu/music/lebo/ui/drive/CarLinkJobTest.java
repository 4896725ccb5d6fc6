/*
 * Checks that a car link service already on the device makes the main page open DriverActivity as
 * it starts. startMain registers a fake ICommonApiService both for the service action and for the
 * explicit component before the inherited start runs, so the app can resolve and bind it at
 * startup. The fake records the package that registers and the state it is given, and the test
 * compares both.
 */
package com.baidu.music.lebo.ui.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.baidu.music.lebo.ui.settings.MenuJobTest;
import com.commonapi.client.aidl.ClientInfo;
import com.commonapi.client.aidl.IClientInfoCallback;
import com.commonapi.client.aidl.ICommonApiService;
import com.commonapi.client.aidl.IConnectionListener;
import com.commonapi.client.aidl.IConnectionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarLinkJobTest extends MenuJobTest {
    /**
     * Package passed to registerConnectionManager; it stays null if the app never registers.
     */
    private String registeredPackage;
    /**
     * Starts at -1, so the assertion of 1 passes only after the app has called setClientState.
     */
    private int clientState = -1;

    /** A car head unit's link service, installed on the device before the app starts. */
    private final ICommonApiService.Stub carLink = new ICommonApiService.Stub() {
        // Returns a manager that always reports connected and ignores unregister, so the app sees
        // the car as linked.
        public IConnectionManager registerConnectionManager(String packageName, IConnectionListener listener) {
            registeredPackage = packageName;
            return new IConnectionManager() {
                public boolean isConnected() {
                    return true;
                }

                public void unregister() {
                }
            };
        }

        // Identity data is returned at once in a Bundle; the callback is never called.
        public ClientInfo getClientInfo(String packageName, IClientInfoCallback callback) {
            Bundle info = new Bundle();
            info.putString("CLIENT_IDENTIFIER", "car-head-unit-7");
            info.putString("CLIENT_MODEL_NUMBER", "car-1");
            return new ClientInfo(info);
        }

        public void setClientState(String packageName, int state) {
            clientState = state;
        }
    };

    /**
     * The package manager lookup and the bind mapping are both set before super.startMain, since
     * the app looks for the service while the main page starts; registering them afterwards would
     * leave nothing for it to find.
     */
    @Override
    @Before
    public void startMain() throws Exception {
        Intent action = new Intent(ICommonApiService.DESCRIPTOR);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.carlink";
        info.serviceInfo.name = "com.example.carlink.LinkService";
        Application device = RuntimeEnvironment.getApplication();
        shadowOf(device.getPackageManager()).addResolveInfoForIntent(action, info);
        shadowOf(device).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setClassName("com.example.carlink", "com.example.carlink.LinkService"),
                new ComponentName("com.example.carlink", "com.example.carlink.LinkService"), carLink);
        super.startMain();
    }

    @Test
    public void aConnectedCarOpensDriverModeWhenTheMainPageStarts() {
        // Idling lets the bind and the registration run before the recorded fields are read.
        idle();
        assertEquals(app.getPackageName(), registeredPackage);
        assertEquals(1, clientState);
        Intent opened = nextStarted();
        assertNotNull(opened);
        assertEquals(DriverActivity.class.getName(), opened.getComponent().getClassName());
    }
}
