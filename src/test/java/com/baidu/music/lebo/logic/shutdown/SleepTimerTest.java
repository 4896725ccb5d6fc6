/*
 * Drives the sleep timer through ShutdownController with a listener that records start and stop
 * events in order and every remaining-seconds tick. Setup resets the ShutdownTimer singleton by
 * reflection, so no listener or countdown carries over, and sets the music volume to 10 on the
 * AudioManager of the context VolumeController holds. Time is moved only by idling the main
 * looper, so each pass call advances the countdown exactly that many seconds.
 */
package com.baidu.music.lebo.logic.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.baidu.music.common.utils.VolumeController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private final List<String> events = new ArrayList<String>();
    private final List<Long> ticks = new ArrayList<Long>();
    private AudioManager audio;

    private final CountdownListener recorder = new CountdownListener() {
        public void onStarted() {
            events.add("started");
        }

        public void onTick(long remainSeconds) {
            ticks.add(remainSeconds);
        }

        // The user flag tells a cancel apart from the time running out.
        public void onStopped(boolean triggeredByUser) {
            events.add(triggeredByUser ? "cancelled" : "time up");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Nulling the static instance makes getInstance build a fresh timer for this test.
        Field instance = ShutdownTimer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The volume controller keeps the context it was first loaded with.
        Field context = VolumeController.class.getDeclaredField("appContext");
        context.setAccessible(true);
        // The volume is read through that same context's AudioManager, so changes the timer makes
        // are seen here.
        audio = (AudioManager) ((Context) context.get(null)).getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
    }

    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aOneMinuteTimerCountsDownLowersTheVolumeNearTheEndAndRunsOut() {
        ShutdownTimer.getInstance().addListener(recorder);
        // A one-minute choice starts at once: "started" and a first tick of 60 arrive before any
        // time passes.
        ShutdownController.getInstance().setShutdownTimer(1);
        assertEquals(Arrays.asList("started"), events);
        assertEquals(60L, (long) ticks.get(0));
        assertTrue(ShutdownTimer.getInstance().isRunning());

        // After 48 s the last tick is 12 and the volume is still 10; by 54 s, with 6 s left, it
        // has been lowered.
        pass(48);
        assertEquals(12L, (long) ticks.get(ticks.size() - 1));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        pass(6);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 10);

        // The app itself exits 600 ms after the time is up; the test stops short of that.
        pass(6);
        // Sixty ticks, 60 down to 1, then a stop reported as not user-triggered.
        assertEquals(60, ticks.size());
        assertEquals(1L, (long) ticks.get(59));
        assertEquals(Arrays.asList("started", "time up"), events);
        assertFalse(ShutdownTimer.getInstance().isRunning());
    }

    @Test
    public void choosingOffCancelsAndTheSameChoiceKeepsTheTimeLeft() {
        ShutdownTimer.getInstance().addListener(recorder);
        ShutdownController.getInstance().setShutdownTimer(2);
        pass(30);
        long left = ShutdownTimer.getInstance().getRemainingSeconds();
        // Choosing the same duration again leaves the countdown running: the remaining time is
        // unchanged and no second start is recorded.
        ShutdownController.getInstance().setShutdownTimer(2);
        assertEquals(left, ShutdownTimer.getInstance().getRemainingSeconds());
        assertEquals(1, Collections.frequency(events, "started"));

        // Choosing -1 cancels: the stop is reported as user-triggered, and 100 more seconds add no
        // ticks.
        ShutdownController.getInstance().setShutdownTimer(-1);
        int ticked = ticks.size();
        pass(100);
        assertEquals(Arrays.asList("started", "cancelled"), events);
        assertEquals(ticked, ticks.size());
        assertFalse(ShutdownTimer.getInstance().isRunning());
    }
}
