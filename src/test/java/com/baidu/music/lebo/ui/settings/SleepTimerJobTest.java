package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.baidu.music.common.utils.VolumeController;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.shutdown.ShutdownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerJobTest extends MenuJobTest {

    @Test
    public void tenMinutesCountDownLowerTheVolumeAtTheEndAndOffStopsIt() throws Exception {
        // The audio service the app's volume control was given when the process started.
        Field volumeContext = VolumeController.class.getDeclaredField("appContext");
        volumeContext.setAccessible(true);
        Context device = (Context) volumeContext.get(null);
        AudioManager audio = (AudioManager) device.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        moreMenu(0);
        Intent opened = nextStarted();
        assertEquals(ShutdownSettingsActivity.class.getName(), opened.getComponent().getClassName());
        ShutdownSettingsActivity screen = Robolectric.buildActivity(ShutdownSettingsActivity.class, opened).setup().get();

        tapRow(screen.findViewById(R.id.shutdown_off_delay_10));
        ShutdownTimer timer = ShutdownTimer.getInstance();
        assertTrue(timer.isRunning());
        assertEquals(2, AppSettings.getInstance().getShutdownSetIndex());
        // The first second is counted at once.
        assertEquals(599, timer.getRemainingSeconds());

        // Nearly ten minutes later: still running, volume untouched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(580));
        for (int i = 0; i < 20 && timer.getRemainingSeconds() > 11; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(11, timer.getRemainingSeconds());
        assertTrue(timer.isRunning());
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // From eleven seconds left the volume steps down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 4);

        // Choosing "off" before the end stops the countdown; the app keeps running.
        tapRow(screen.findViewById(R.id.shutdown_off));
        assertFalse(timer.isRunning());
        assertEquals(0, AppSettings.getInstance().getShutdownSetIndex());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(screen.isFinishing());
    }
}
