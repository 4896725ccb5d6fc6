/*
 * Exercises the alarm alert from scheduling to dismissal. alarmGoesOff saves an active alarm timed
 * five seconds in the past and reschedules. It hands each scheduled intent with the alarm action
 * to the receiver, binds the ring service by hand and builds the alert activity from the activity
 * the receiver started. The tests then check which tab shows, whether the ring service plays, how
 * the media player's volume and the music stream volume change, and whether a phone call pauses
 * the ring. setUp clears AlarmHelper's static instance and registers the default alarm sound as a
 * 60 s media item, so the shadow media player can play it.
 */
package com.baidu.music.lebo.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.common.utils.VolumeController;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;
import com.baidu.music.lebo.logic.alarm.model.Alarm;
import com.baidu.music.lebo.logic.alarm.receiver.AlarmReceiver;
import com.baidu.music.lebo.logic.alarm.service.RingService;
import com.baidu.music.lebo.logic.shutdown.ShutdownTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmAlertJobTest extends StandInTest {
    /**
     * Set by alarmGoesOff and read by each test after it.
     */
    private AlarmAlertActivity alert;

    @Before
    public void setUp() throws Exception {
        AppContext.setContext(app);
        Field instance = AlarmHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // AlarmHelper's static instance field is set to null so no helper kept from an earlier
        // test is reused.
        instance.set(null, null);
        // The device's alarm sound, as the media framework knows it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** An every-day alarm set a few seconds ago goes off: its scheduled intent reaches the receiver. */
    private void alarmGoesOff() throws Exception {
        AlarmHelper helper = AlarmHelper.getInstance();
        Alarm alarm = helper.getAlarm();
        Calendar at = Calendar.getInstance();
        // Five seconds before now, so the alarm time has already passed when the schedule is
        // refreshed.
        at.add(Calendar.SECOND, -5);
        alarm.setAlarmTime(at);
        alarm.setDays(new ArrayList<Alarm.Day>(Arrays.asList(Alarm.Day.getDefDays())));
        alarm.setAlarmActive(true);
        helper.saveAlarmSync(alarm, "set");
        helper.refreshSchedule();
        // Only scheduled alarms whose saved intent has the time-up action reach the receiver,
        // which is called directly with that intent; if none is scheduled, the receiver is never
        // called and the start check below fails.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if ("com.baidu.music.lebo.ALARM_TIME_UP".equals(shadowOf(scheduled.operation).getSavedIntent().getAction())) {
                new AlarmReceiver().onReceive(app, shadowOf(scheduled.operation).getSavedIntent());
            }
        }
        // Runs what the receiver posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The system's part in binding the screen to the ring service.
        RingService ringing = Robolectric.buildService(RingService.class).create().get();
        // From here on, binding to the RingService component hands back this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RingService.class), ringing.onBind(null));

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull("alert shown", shown);
        assertEquals("com.baidu.music.lebo.ALARM_SHOW_ALERT", shown.getAction());
        // The alert is built from the exact intent the receiver started, so it sees the same
        // action and extras.
        alert = Robolectric.buildActivity(AlarmAlertActivity.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaPlayer ring() throws Exception {
        // The private mediaPlayer field is looked up on the ring service's runtime class.
        Field player = alert.ringService.getClass().getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(alert.ringService);
    }

    @Test
    public void withoutSignInTheAlertRingsGettingLouderUntilCancelled() throws Exception {
        alarmGoesOff();
        assertEquals(View.VISIBLE, alert.findViewById(R.id.layout_tab_one).getVisibility());
        // only this mode's button shows: the other mode's close and listen buttons are hidden with their tab
        assertFalse(alert.findViewById(R.id.cancel).isShown() || alert.findViewById(R.id.entrance).isShown());
        assertNotNull(alert.ringService);
        assertTrue(alert.ringService.isPlaying());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(101101));

        // Read right after the alarm goes off, before any looper time passes, so it captures the
        // start of the fade-in.
        float start = shadowOf(ring()).getLeftVolume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(start < 0.2f);
        // After 11 s of looper time the left volume must be within 0.01 of full.
        assertEquals(1f, shadowOf(ring()).getLeftVolume(), 0.01f);

        // Cancelling must stop the ring and finish the activity.
        alert.findViewById(R.id.cancel_tab_1).performClick();
        assertFalse(alert.ringService.isPlaying());
        assertTrue(alert.isFinishing());
    }

    /** Signed in, with a programme as the ring, at this music volume: the alarm goes off and its fade-in starts. */
    private AudioManager programmeAlarmGoesOffAt(int volume) throws Exception {
        signIn("10001");
        onWifi();
        // The audio service the app's volume control was given when the process started.
        Field volumeContext = VolumeController.class.getDeclaredField("appContext");
        volumeContext.setAccessible(true);
        // The volume is set through the context held by the app's volume control, so the app reads
        // the same stream level.
        AudioManager audio = (AudioManager) ((Context) volumeContext.get(null)).getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        Alarm alarm = AlarmHelper.getInstance().getAlarm();
        // The programme ring is saved before alarmGoesOff, which then saves the alarm again with
        // its time and days.
        alarm.setRing(new Alarm.Ring(2004, "相声精选"));
        AlarmHelper.getInstance().saveAlarmSync(alarm, "ring");
        alarmGoesOff();
        // Sleeps real time between main-looper runs, at most 1000 times 10 ms, or about 10 s,
        // until the alert sets triggerAlarmInService; the loop ends without failing if it never
        // does, and the tab check below then decides.
        for (int i = 0; i < 1000 && !alert.triggerAlarmInService; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, alert.findViewById(R.id.layout_tab_two).getVisibility());
        return audio;
    }

    @Test
    public void signedInTheAlertPlaysTheProgrammeRingAndTheVolumeRisesBackToItsLevel() throws Exception {
        // a level whose hundred steps of a hundredth add up to just under it
        AudioManager audio = programmeAlarmGoesOffAt(8);
        // Eleven seconds of looper time covers the fade-in, which must end at exactly 8, not one
        // step below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theSleepTimersFadeOutTakesOverFromTheAlarmsFadeIn() throws Exception {
        AudioManager audio = programmeAlarmGoesOffAt(8);
        // three seconds into the fade-in, the sleep timer reaches its last eleven seconds
        ShutdownTimer timer = ShutdownTimer.getInstance();
        timer.setDuration(14);
        timer.start();
        // 13.5 s in, half a second before the 14 s timer ends, the music volume must already be 0,
        // so the fade-in must not have raised it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(13500));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        timer.stop(true);
    }

    @Test
    public void aPhoneCallPausesTheRingAndItGoesOnAfterTheCall() throws Exception {
        alarmGoesOff();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Each state change is followed by running the looper, so the call-state listener's
        // callback runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.ringService.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.ringService.isPlaying());
    }
}
