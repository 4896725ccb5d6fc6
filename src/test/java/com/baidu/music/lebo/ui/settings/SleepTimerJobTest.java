package com.baidu.music.lebo.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.baidu.music.common.utils.VolumeController;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.shutdown.ShutdownController;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.logic.shutdown.ShutdownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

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

    @Test
    public void finishCurrentStopsWhenTheTrackEndsWithoutStartingTheNext() throws Exception {
        // 晚安轻音乐's first track is a four-second clip here, its second three minutes long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/song/4041.mp3"),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        playable(4042);
        PlayServiceController player = playTheNightMusic();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());

        moreMenu(0);
        ShutdownSettingsActivity screen = Robolectric.buildActivity(ShutdownSettingsActivity.class, nextStarted()).setup().get();
        tapRow(screen.findViewById(R.id.shutdown_off_delay_track));
        assertTrue(ShutdownController.getInstance().isTimerActive());

        // The clip ends: playback stops on it and its notification goes, the choice is used up.
        until("stopped", () -> !player.isPlaying() && !ShutdownController.getInstance().isTimerActive());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("4041", player.getCurrentTrackId());
        assertFalse(player.isPlaying());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Played again from the minibar, the list goes on by itself as before.
        mainFragment().getView().findViewById(R.id.minibar_play).performClick();
        until("4042 after the clip", () -> "4042".equals(player.getCurrentTrackId()) && player.isPlaying());
    }
}
