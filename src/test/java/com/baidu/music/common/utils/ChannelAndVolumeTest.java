/*
 * Checks that the channel is read from an asset file and that VolumeController moves the music
 * stream volume in timed steps. The volume goes down to silence, goes up from silence to the level
 * it had, and is restored on demand. Time is advanced by idling the main looper, so the scheduled
 * steps run without real waiting.
 */
package com.baidu.music.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.music.push.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChannelAndVolumeTest {

    @Test
    public void theChannelComesFromTheAssetFile() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1413a", ChannelInfo.getInstance(context).getChannel());
    }

    @Test
    public void volumeStepsDownToSilenceThenUpAndIsRestored() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        VolumeController.stepVolumeDown();
        // After 5 s of looper time the level must lie strictly between 0 and 10, which shows the
        // fade is gradual. Six more seconds must bring it to 0.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        int halfway = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(true, halfway > 0 && halfway < 10);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        VolumeController.stepVolumeUp();
        // Stepping up first drops the volume to 0 at once. After 11 s of looper time it is back to
        // 8, with a tolerance of 1.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        VolumeController.restoreVolume();
        // The volume is 2 just before this call, yet it comes back to 8. So restoreVolume uses the
        // level remembered from before the step up, not the current one.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
