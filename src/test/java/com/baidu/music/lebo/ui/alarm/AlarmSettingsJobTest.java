/*
 * Drives the alarm screen opened from the more menu under Robolectric and checks what it changes:
 * the scheduled alarm, the saved alarm file, the ring list and music playback. The first test
 * resets the AlarmHelper singleton, switches the alarm on, changes its minute in the time picker
 * dialog and then picks a subscribed programme as the ring, using awaitScheduled to find the
 * shadow alarm after each step. The second test binds a real RingService to the ring page, tries a
 * ring over playing music, and checks the music comes back once but stays paused after the user
 * paused it from its notification. row finds a ring row by its label.
 */
package com.baidu.music.lebo.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.lebo.common.widget.picker.TimePicker;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.service.RingService;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.dialog.TimePickerDialogActivity;
import com.baidu.music.lebo.ui.settings.MenuJobTest;
import com.baidu.music.lebo.ui.view.alarm.AlarmRingItemView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import com.baidu.music.lebo.common.widget.scrollpicker.WheelView;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsJobTest extends MenuJobTest {

    /**
     * Searches the shadow AlarmManager's scheduled alarms for one whose saved intent has the
     * ALARM_TIME_UP action and whose trigger time, read in the default time zone, falls on the
     * given minute. It tries up to 300 rounds, idling and then sleeping 10 ms each round, which is
     * roughly 3 s of sleep before it throws an AssertionError. Only the minute is compared, so a
     * request for 30 accepts 7:30 as well as half past any other hour.
     */
    private ShadowAlarmManager.ScheduledAlarm awaitScheduled(int minute) throws InterruptedException {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < 300; i++) {
            idle();
            for (ShadowAlarmManager.ScheduledAlarm next : alarms.getScheduledAlarms()) {
                Calendar at = Calendar.getInstance();
                at.setTimeInMillis(next.getTriggerAtMs());
                // getSavedIntent recovers the Intent the PendingIntent was built from; without the
                // action check, any other alarm the app schedules could match on the minute alone.
                Intent fired = shadowOf(next.operation).getSavedIntent();
                if ("com.baidu.music.lebo.ALARM_TIME_UP".equals(fired.getAction()) && at.get(Calendar.MINUTE) == minute) {
                    return next;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no alarm scheduled at minute " + minute);
    }

    @Test
    public void theAlarmSwitchedOnFromTheMoreMenuIsScheduledAndItsTimeChangedInThePicker() throws Exception {
        // Gives AppContext the test application before any alarm code runs in this test.
        AppContext.setContext(app);
        // The alarm as this run's first use makes it.
        Field instance = AlarmHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target object; the next
        // AlarmHelper.getInstance call then finds the field empty.
        instance.set(null, null);

        moreMenu(1);
        AlarmFragment screen = (AlarmFragment) main.get().getSupportFragmentManager().findFragmentByTag("AlarmFragment");
        assertNotNull(screen);
        // The switch is the item_check_box inside the ring_switch row, and awaitScheduled(0) below
        // passes only if clicking it scheduled an alarm at minute 0.
        CheckBox onOff = (CheckBox) screen.getView().findViewById(R.id.ring_switch).findViewById(R.id.item_check_box);
        onOff.performClick();
        awaitScheduled(0);
        // getCacheDir().getParent() is the app's data directory, so the saved alarm is expected in
        // an alarms folder directly under it.
        assertTrue(new File(app.getCacheDir().getParent(), "alarms/alarm.ser").exists());

        tapRow(screen.getView().findViewById(R.id.time_layout));
        // Tapping the time row starts the picker as an activity, so the test takes its Intent from
        // the shadow application and builds the real activity from it.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(TimePickerDialogActivity.class.getName(), picker.getComponent().getClassName());
        TimePickerDialogActivity dialog = Robolectric.buildActivity(TimePickerDialogActivity.class, picker).setup().get();
        TimePicker wheels = (TimePicker) dialog.findViewById(R.id.time_picker);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(30);
        dialog.findViewById(R.id.sure).performClick();

        ShadowAlarmManager.ScheduledAlarm scheduled = awaitScheduled(30);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        // Pressing sure must both reschedule the alarm and finish the dialog.
        assertTrue(dialog.isFinishing());
        assertEquals(30, AlarmHelper.getInstance().getAlarm().getAlarmTime().get(Calendar.MINUTE));

        // Signed in with two subscriptions, the ring row lists the default ring and both programmes.
        signIn("10001");
        // Programmes 2004 and 2001 are subscribed through the API before the ring page opens, so
        // its list can include both of them.
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleAction("2004", null, null, cb)).ok();
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleAction("2001", null, null, cb)).ok();
        tapRow(screen.getView().findViewById(R.id.ring_layout));
        AlarmRingFragment rings = (AlarmRingFragment) main.get().getSupportFragmentManager().findFragmentByTag("AlarmRingFragment");
        assertNotNull(rings);
        ListView list = ((PullToRefreshListView) rings.getView().findViewById(R.id.listview)).getRefreshableView();
        AlarmRingItemView programme = null;
        // The programme rows appear only after the list has loaded, so this loop idles and
        // rechecks for up to 60 s; the other two rows are asserted only once it has found one.
        for (long end = System.currentTimeMillis() + 60000; programme == null && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
            programme = row(list, "相声精选");
        }
        assertNotNull(row(list, "默认铃声"));
        assertNotNull(row(list, "三国演义"));
        programme.findViewById(R.id.itemLayout).performClick();
        // Picking the programme must change the alarm's ring to id 2004, the first programme
        // subscribed above; this loop allows up to 60 s and only sleeps, without idling the
        // looper.
        for (long end = System.currentTimeMillis() + 60000;
                AlarmHelper.getInstance().getAlarm().getRing().id != 2004 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // alarm.ser is read again for the ring
        assertEquals("相声精选", AlarmHelper.getInstance().getAlarm().getRingName());
    }

    @Test
    public void aRingTriedOnTheRingPageGivesTheMusicBackOnceAndNotAfterTheUserPausedIt() throws Exception {
        AppContext.setContext(app);
        playable(4041);
        // Music is already playing before the ring page opens, so the test can see the ring take
        // its place.
        PlayServiceController player = playTheNightMusic();
        // The device's alarm sound, and the system's part in binding the ring page to the ring service.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A real RingService is created and its binder handed to the shadow application, so a
        // bindService call from the ring page reaches this instance and the test can ask it
        // isPlaying.
        RingService ringing = Robolectric.buildService(RingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RingService.class), ringing.onBind(null));

        moreMenu(1);
        AlarmFragment screen = (AlarmFragment) main.get().getSupportFragmentManager().findFragmentByTag("AlarmFragment");
        tapRow(screen.getView().findViewById(R.id.ring_layout));
        AlarmRingFragment rings = (AlarmRingFragment) main.get().getSupportFragmentManager().findFragmentByTag("AlarmRingFragment");
        // The default ring row's checkbox is the try-out toggle: the first click must start the
        // ring and stop the music, the second must stop the ring and start the music again.
        CheckBox tryRing = ((AlarmRingItemView) rings.getView().findViewById(R.id.ring_default)).getCheckBox();
        tryRing.performClick();
        until("ring instead of music", () -> ringing.isPlaying() && !player.isPlaying());
        tryRing.performClick();
        until("music back", () -> !ringing.isPlaying() && player.isPlaying());

        // the user pauses the music with the button of its notification
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.togglepause"));
        until("music paused", () -> !player.isPlaying());
        // Leaving the ring page after the user's pause must not restart the music; running the
        // main looper 2 s ahead lets any delayed work posted on leaving run before the check.
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
    }

    /**
     * Returns the ring row whose main label equals title, or null when none does. A list child
     * either contains a ring_default view or is itself an AlarmRingItemView. Only children
     * currently attached to the ListView are searched, so a row scrolled out of view is not found.
     * contentEquals compares characters whatever CharSequence type the label holds.
     */
    private static AlarmRingItemView row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            AlarmRingItemView row = list.getChildAt(i).findViewById(R.id.ring_default) != null
                    ? (AlarmRingItemView) list.getChildAt(i).findViewById(R.id.ring_default)
                    : list.getChildAt(i) instanceof AlarmRingItemView ? (AlarmRingItemView) list.getChildAt(i) : null;
            if (row != null && title.contentEquals(row.getMainLabelView().getText())) {
                return row;
            }
        }
        return null;
    }
}
