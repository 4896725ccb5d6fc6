package com.baidu.music.lebo.ui.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.settings.MenuJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DriverModeJobTest extends MenuJobTest {

    @After
    public void leaveDriverMode() {
        DriverMode.driverModeOn = false;
    }

    @Test
    public void driverModeFromTheMoreMenuShowsTheOnlineCategoriesAndExits() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        moreMenu(2);
        Intent opened = nextStarted();
        assertEquals(DriverActivity.class.getName(), opened.getComponent().getClassName());
        DriverActivity driver = Robolectric.buildActivity(DriverActivity.class, opened).setup().get();
        idle();
        assertTrue(DriverMode.driverModeOn);

        driver.findViewById(R.id.online).performClick();
        idle();
        OnlineCategoryFragment online = (OnlineCategoryFragment) driver.getSupportFragmentManager()
                .findFragmentById(R.id.driver_main_container);
        assertNotNull(online);
        for (int i = 0; i < 500 && online.categories.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(online.categories.isEmpty());

        driver.findViewById(R.id.mirrorlink_exit).performClick();
        assertFalse(DriverMode.driverModeOn);
        assertTrue(driver.isFinishing());
    }
}
