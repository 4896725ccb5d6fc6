/*
 * Robolectric tests that drive AlarmHelper through four cases: switching the stored alarm on,
 * switching it off, a one-time alarm ringing, and an unreadable alarm file. After each case they
 * check what the shadow AlarmManager holds. setUp gives AppContext the test application and clears
 * AlarmHelper's static singleton by reflection, so each test's getInstance builds a new helper
 * that reads or creates the alarm file. Each test changes the Alarm, saves it with saveAlarmSync
 * and only then calls refreshSchedule. The assertions read the shadow's scheduled alarms, and the
 * later checks reset the helper again to read the file back.
 */
package com.baidu.music.lebo.logic.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.receiver.AlarmReceiver;
import com.baidu.music.push.util.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulingTest {
    private Application app;
    private ShadowAlarmManager alarmManager;

    /**
     * Clears the private static "instance" field so the next AlarmHelper.getInstance() creates a
     * new helper. The tests also call it in the middle of a run to act as a restart that has to
     * load the alarm from disk.
     */
    static void resetHelper() throws Exception {
        Field instance = AlarmHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        resetHelper();
        // The shadow of the application's AlarmManager; its list of scheduled alarms is the only
        // place the tests look to see what refreshSchedule did.
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The path the tests expect the helper to use: an "alarms" folder next to the cache directory,
     * holding alarm.ser. For example, a cache dir of <data>/cache gives <data>/alarms/alarm.ser.
     */
    private File alarmFile() {
        return new File(app.getCacheDir().getParent(), "alarms" + File.separator + "alarm.ser");
    }

    @Test
    public void switchingOnTheDefaultAlarmSchedulesAWakeUpAtTheNextWeekdaySeven() throws Exception {
        AlarmHelper helper = AlarmHelper.getInstance();
        Alarm alarm = helper.getAlarm();
        // First use writes an inactive 7:00 alarm for Monday to Friday.
        assertTrue(alarmFile().exists());
        assertFalse(alarm.isAlarmActive());
        assertEquals(5, alarm.getDays().size());
        assertFalse(helper.isAlarmEnabled());

        alarm.setAlarmActive(true);
        helper.saveAlarmSync(alarm, "switch on");
        helper.refreshSchedule();

        // The alarm that refreshSchedule registered after the active alarm was saved.
        ShadowAlarmManager.ScheduledAlarm scheduled = alarmManager.getNextScheduledAlarm();
        assertNotNull(scheduled);
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.getType());
        assertTrue(scheduled.getTriggerAtMs() > System.currentTimeMillis());
        // The trigger time is turned back into local calendar fields, and it must fall at 7:00 on
        // a weekday. For example, switching on at 8:00 on a Friday must give Monday 7:00, because
        // both weekend days are skipped.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        int day = at.get(Calendar.DAY_OF_WEEK);
        assertTrue(day != Calendar.SATURDAY && day != Calendar.SUNDAY);
        // The PendingIntent's saved intent shows what will be delivered: the ALARM_TIME_UP action,
        // addressed explicitly to AlarmReceiver.
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals("com.baidu.music.lebo.ALARM_TIME_UP", fired.getAction());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // After a restart the alarm is read back from the file.
        resetHelper();
        // A new helper reads the file again, so a true result here shows that saveAlarmSync wrote
        // the active flag to disk and did not only change the alarm in memory.
        assertTrue(AlarmHelper.getInstance().isAlarmEnabled());
    }

    @Test
    public void switchingTheAlarmOffCancelsTheWakeUp() throws Exception {
        AlarmHelper helper = AlarmHelper.getInstance();
        Alarm alarm = helper.getAlarm();
        alarm.setAlarmActive(true);
        helper.saveAlarmSync(alarm, "on");
        helper.refreshSchedule();
        // Exactly one alarm is pending after switching on. The emptiness check below then shows
        // that refreshSchedule cancels that alarm, rather than just declining to add a new one.
        assertEquals(1, alarmManager.getScheduledAlarms().size());

        alarm.setAlarmActive(false);
        helper.saveAlarmSync(alarm, "off");
        helper.refreshSchedule();
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aOneTimeAlarmIsSwitchedOffAndUnscheduledOnceItHasRung() throws Exception {
        AlarmHelper helper = AlarmHelper.getInstance();
        Alarm alarm = helper.getAlarm();
        // An empty day list is what makes this alarm one-time.
        alarm.setDays(new ArrayList<Alarm.Day>());
        alarm.setAlarmActive(true);
        helper.saveAlarmSync(alarm, "once");
        helper.refreshSchedule();
        assertEquals(1, alarmManager.getScheduledAlarms().size());

        // The latch is released when a change is written. checkJustOnce's write is awaited for up
        // to 5 s before the state is checked, so the assertions run only after the change is
        // announced.
        final CountDownLatch written = new CountDownLatch(1);
        // Told of the write next to the helper's own schedule listener, which removes itself.
        AlarmChangeListener watcher = new AlarmChangeListener() {
            @Override
            public void onAlarmChanged(Alarm changed) {
                written.countDown();
            }
        };
        helper.addListener(watcher);
        helper.checkJustOnce();
        assertTrue(written.await(5, TimeUnit.SECONDS));
        helper.removeListener(watcher);

        // Once the change is announced, the stored alarm is inactive and no wake-up is left
        // registered.
        assertFalse(helper.getAlarm().isAlarmActive());
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void anUnreadableAlarmFileLeavesNoAlarmAndSchedulesNothing() throws Exception {
        // Writes bytes that are not a serialized alarm to the exact path the helper reads.
        File file = alarmFile();
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("not an alarm".getBytes("UTF-8"));
        out.close();

        AlarmHelper helper = AlarmHelper.getInstance();
        // The helper yields a null alarm here instead of writing a new default one, and the calls
        // below must cope with that null and register nothing.
        assertNull(helper.getAlarm());
        assertFalse(helper.isAlarmEnabled());
        helper.refreshSchedule();
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }
}
