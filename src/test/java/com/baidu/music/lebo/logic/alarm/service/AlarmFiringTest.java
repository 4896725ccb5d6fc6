package com.baidu.music.lebo.logic.alarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.receiver.AlarmReceiver;
import com.baidu.music.lebo.ui.drive.DriverMode;
import com.baidu.music.push.util.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmFiringTest {
    private Application app;
    private ShadowApplication shadowApp;
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        Field instance = AlarmHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        shadowApp = shadowOf(app);
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // the app's start (off the main thread) starts PlayService, then asks AlarmService for its own
        // correction: wait for that last one, then forget what the start started
        for (int i = 0; i < 500 && !startedByAppStart(); i++) {
            Thread.sleep(10);
        }
        shadowApp.clearStartedServices();
    }

    private boolean startedByAppStart() {
        for (Intent intent : shadowApp.getAllStartedServices()) {
            if (AlarmService.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        DriverMode.driverModeOn = false;
    }

    /** Stores an every-day alarm set secondsAgo before now. */
    private void storeAlarm(boolean active, int secondsAgo) {
        AlarmHelper helper = AlarmHelper.getInstance();
        Alarm alarm = helper.getAlarm();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.SECOND, -secondsAgo);
        alarm.setAlarmTime(at);
        alarm.setDays(new ArrayList<Alarm.Day>(Arrays.asList(Alarm.Day.getDefDays())));
        alarm.setAlarmActive(active);
        helper.saveAlarmSync(alarm, "test");
    }

    private void ring(String action) {
        new AlarmReceiver().onReceive(app, new Intent(action));
    }

    private void assertCorrectionAsked(int delay) {
        Intent service = shadowApp.getNextStartedService();
        assertNotNull(service);
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.baidu.music.lebo.ALARM_TIME_CORRECT", service.getAction());
        assertEquals(delay, service.getBundleExtra("bundle").getInt("key_correct_delay"));
    }

    @Test
    public void theRingBroadcastOpensTheAlertAsksForACorrectionAndSchedulesTheNextRing() {
        storeAlarm(true, 10);
        ring("com.baidu.music.lebo.ALARM_TIME_UP");

        Intent alert = shadowApp.getNextStartedActivity();
        assertNotNull(alert);
        assertEquals("com.baidu.music.lebo.ALARM_SHOW_ALERT", alert.getAction());
        assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertCorrectionAsked(3000);

        ShadowAlarmManager.ScheduledAlarm next = alarmManager.getNextScheduledAlarm();
        assertNotNull(next);
        long inOneDay = System.currentTimeMillis() + 24L * 60 * 60 * 1000;
        assertTrue(next.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(next.getTriggerAtMs() <= inOneDay);
    }

    @Test
    public void inDriverModeTheAlertStaysHiddenButTheNextRingIsScheduled() {
        storeAlarm(true, 10);
        DriverMode.driverModeOn = true;
        ring("com.baidu.music.lebo.ALARM_TIME_UP");

        assertNull(shadowApp.getNextStartedActivity());
        assertCorrectionAsked(3000);
        assertNotNull(alarmManager.getNextScheduledAlarm());
    }

    @Test
    public void aSwitchedOffAlarmNeitherRingsNorIsScheduledAgain() {
        storeAlarm(false, 10);
        ring("com.baidu.music.lebo.ALARM_TIME_UP");

        assertNull(shadowApp.getNextStartedActivity());
        assertNull(shadowApp.getNextStartedService());
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void afterBootOrAClockChangeTheScheduleIsCorrectedInSixSeconds() {
        storeAlarm(true, 10);
        ring(Intent.ACTION_BOOT_COMPLETED);
        assertCorrectionAsked(6000);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void theServiceBlocksARingThatComesMinutesLateAndCorrectsAtOnce() {
        storeAlarm(true, 120);
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        service.onHandleIntent(new Intent("com.baidu.music.lebo.ALARM_TIME_UP"));

        assertNull(shadowApp.getNextStartedActivity());
        assertCorrectionAsked(0);
    }
}
