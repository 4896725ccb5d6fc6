/*
 * Drives the play service end to end under Robolectric. Each test queues tracks through the
 * controller singleton, then acts the way the screens, the notification, broadcast senders, the
 * headset button, telephony and audio focus do, and polls until the controller reports the
 * expected current track and play state. Setup registers media info for the programme's tracks and
 * waits for the application's own init thread to bind the service, and teardown releases the
 * controller once. The app's threads run in real time while the main looper only moves when idled,
 * so waitFor alternates idling the looper with short sleeps, and most checks go through it rather
 * than asserting at once.
 */
package com.baidu.music.lebo.logic.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.playlist.ProgramPlaylist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Playback jobs B3-B7, B9, B10 through PlayServiceController as the screens call it, with the play
 * service the application starts and binds.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest extends StandInTest {

    /**
     * The PlayService behind the controller's adapter, kept so tests can call its audio focus
     * listener and its stopped and idle checks directly.
     */
    private PlayService service;
    private PlayServiceController controller;

    @Before
    public void waitForThePlayService() throws Exception {
        // The shadow media player only plays data sources that have registered info; each
        // programme track gets a 180000 ms duration with no preparation delay.
        for (long id : new long[] {4001, 4002, 4003}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/song/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        controller = PlayServiceController.getInstance();
        // the application's init thread starts and binds the service (LeboApplication.initPlayService)
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both checks are needed: the controller is a singleton that can outlive one test,
                // so the getApplication comparison ties the bound service to this test's
                // application.
                return controller.playService instanceof PlayerControllerAdapter
                        && ((PlayerControllerAdapter) controller.playService).playService.getApplication() == app;
            }
        });
        service = ((PlayerControllerAdapter) controller.playService).playService;
    }

    private boolean stopped;

    @After
    public void stopPlayService() {
        if (!stopped) {
            stopped = true;
            controller.release();
            // Runs whatever the release posted to the main looper before the next test starts.
            idle();
        }
    }

    /**
     * Runs only main-looper tasks that are already due; unlike idleFor it does not move the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and the clock run until done says so (at most 30 s). */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is wall-clock time; each round moves the looper clock 10 ms and sleeps 10
        // ms, so delayed main-thread work fires and background threads make progress. The final
        // call re-checks once, so a condition met during the last sleep still passes.
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            if (done.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Every track this builds belongs to programme 2001; callers pick ids with registered media
     * info, except the failure test's 9999.
     */
    private static Track onlineTrack(long id, String name) {
        Track t = new Track();
        t.trackId = id;
        t.trackName = name;
        t.programId = "2001";
        t.programName = "三国演义";
        t.type = Track.TYPE_ONLINE;
        return t;
    }

    private ArrayList<Track> programme() {
        ArrayList<Track> tracks = new ArrayList<Track>();
        tracks.add(onlineTrack(4001, "第一回"));
        tracks.add(onlineTrack(4002, "第二回"));
        tracks.add(onlineTrack(4003, "第三回"));
        return tracks;
    }

    private void playProgramme() throws Exception {
        // Only waits for playing, not for a track id; callers assert which track is current.
        controller.playSingleList(programme(), "三国演义", 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return controller.isPlaying();
            }
        });
    }

    private void waitForTrack(final String id, final boolean playing) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Id and play state are checked together, since the id alone can already match
                // while a pause or a start has not yet landed.
                return id.equals(controller.getCurrentTrackId()) && controller.isPlaying() == playing;
            }
        });
    }

    @Test
    public void b3_playsAProgrammeOnlineAndRestoresTheQueue() throws Exception {
        playProgramme();
        assertEquals("4001", controller.getCurrentTrackId());
        assertEquals("第一回", controller.getTrackName());

        controller.resume(); // the screens pause with resume()
        waitForTrack("4001", false);
        controller.pause(); // and resume with pause()
        waitForTrack("4001", true);

        // From the first track: next gives 4002, previous returns to 4001.
        controller.playNext();
        waitForTrack("4002", true);
        controller.playPrevious();
        waitForTrack("4001", true);

        controller.playService.seekTo(60000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // At least rather than equal, because playback keeps moving the position on after
                // the seek.
                return controller.getCurrentPosition() >= 60000;
            }
        });

        // stopping saves the queue; the next start reads it back
        stopPlayService();
        // A fresh playlist reads back what the stop saved: three tracks, with 4001 current after
        // next and previous.
        ProgramPlaylist next = new ProgramPlaylist();
        next.load();
        assertEquals(3, next.getTracks().size());
        assertEquals(4001, next.getCurrentTrack().trackId);
    }

    @Test
    public void b3_playsADownloadedFile() throws Exception {
        File file = new File(app.getFilesDir(), "4011.mp3");
        // The file only has to exist; its duration comes from the media info registered under its
        // absolute path, so a reported 90000 ms shows the local path was played.
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1024]);
        out.close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        Track t = onlineTrack(4011, "第一集");
        t.type = Track.TYPE_LOCAL;
        t.path = file.getAbsolutePath();
        ArrayList<Track> tracks = new ArrayList<Track>();
        tracks.add(t);
        controller.playSingleList(tracks, "深夜悬案", 0, 0);
        waitForTrack("4011", true);
        assertEquals(90000, controller.getDuration());
    }

    @Test
    public void b4_notificationShowsTheTrackAndItsActionsAct() throws Exception {
        playProgramme();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1002; its remote content view is inflated into a
        // FrameLayout to read the title.
        Notification n = shadowOf(nm).getNotification(1002);
        assertNotNull(n);
        View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("第一回", ((TextView) v.findViewById(R.id.title)).getText().toString());

        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.togglepause"));
        waitForTrack("4001", false);
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.next"));
        waitForTrack("4002", true);
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.exit"));
        // a later state change (here the widget update action) must not bring the notification back
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.updatewidgetview"));
        // Two seconds of looper time let delayed work run, so a notification posted again after
        // the exit would be caught here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(controller.isPlaying());
        assertNull(shadowOf(nm).getNotification(1002));
    }

    @Test
    public void b5_playerActionBroadcastsAct() throws Exception {
        playProgramme();
        // Each broadcast's effect is awaited before the next, since togglepause acts on whatever
        // state the previous action left.
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.pause"));
        waitForTrack("4001", false);
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.togglepause"));
        waitForTrack("4001", true);
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.next"));
        waitForTrack("4002", true);
        app.sendBroadcast(new Intent("com.baidu.music.lebo.service.action.previous"));
        waitForTrack("4001", true);
        // The sound recorder's recording broadcast pauses playback just like the pause action.
        app.sendBroadcast(new Intent("com.android.soundrecorder.action.recording"));
        waitForTrack("4001", false);
    }

    /** Presses the headset button: the receiver's commands reach the service as the system hands them on. */
    private void press(long holdMillis) {
        // Both events share the same downTime, and the up event's time is taken after the looper
        // clock moved holdMillis, so the receiver sees a hold of 100 ms for a tap and 1200 ms for
        // a long press.
        MediaButtonIntentReceiver receiver = new MediaButtonIntentReceiver();
        long down = SystemClock.uptimeMillis();
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        long up = SystemClock.uptimeMillis();
        receiver.onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(down, up, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0)));
    }

    /** The receiver's commands reach the service through startService. */
    private void deliverCommands() {
        // 400 ms of looper time is enough in these tests for the receiver's commands to be started
        // at the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void b6_headsetButtonTogglesGoesNextAndLongPressGoesPrevious() throws Exception {
        playProgramme();
        // A single tap on a playing track pauses it.
        press(100);
        deliverCommands();
        waitForTrack("4001", false);

        Thread.sleep(1000); // the receiver times gestures by the wall clock
        // Two taps 100 ms apart count as a double press, which moves to 4002 and plays.
        press(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(100);
        deliverCommands();
        waitForTrack("4002", true);

        Thread.sleep(1000);
        // A 1200 ms hold counts as a long press, which goes back to 4001.
        press(1200);
        deliverCommands();
        waitForTrack("4001", true);
    }

    @Test
    public void b6_theHeadsetsNextWithNothingQueuedPlaysNothing() throws Exception {
        // as on a fresh install (an earlier test of this process may have queued a programme)
        PlaylistManager.getInstance().setPlayMode(2);
        PlaylistManager.getInstance().setAutoLoad(false);
        PlaylistManager.getInstance().setTracks(new ArrayList<Track>());
        // The same double press as above, this time with an empty queue: nothing may start and no
        // track becomes current.
        press(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(100);
        deliverCommands();
        assertFalse(controller.isPlaying());
        assertEquals("", controller.getCurrentTrackId());
    }

    @Test
    public void b7_noisyAudioUnplugCallAndFocusLossPause() throws Exception {
        playProgramme();
        // Each pause cause is followed by controller.pause(), which resumes, so every case starts
        // from playing.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitForTrack("4001", false);

        controller.pause();
        waitForTrack("4001", true);
        // Headset plug with state 0 means unplugged.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        waitForTrack("4001", false);

        controller.pause();
        waitForTrack("4001", true);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        waitForTrack("4001", false);
        // The call state is reset to idle and playback resumed by hand, so the test does not
        // depend on any resume after the call.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        controller.pause();
        waitForTrack("4001", true);
        // the system tells the focus listener the service registered
        service.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        waitForTrack("4001", false);
        // After a permanent loss, gaining focus again resumes the same track.
        service.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        waitForTrack("4001", true);

        // a short duck (a navigation prompt) lowers the volume, then brings back the user's own
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(30);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 23, 0);
        service.audioFocusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // One second of looper time covers both lowering and restoring; only the final volume is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(23, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void b9_b10_aPlayedTrackLandsInHistoryAndItsPlayIsReported() throws Exception {
        ArrayList<Track> tracks = new ArrayList<Track>();
        // These two tracks form their own programme 2004, so the history lookup below sees only
        // rows from this test.
        for (long id : new long[] {4031, 4032}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/song/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
            Track t = onlineTrack(id, "段子" + id);
            t.programId = "2004";
            t.programName = "相声精选";
            tracks.add(t);
        }
        controller.playSingleList(tracks, "相声精选", 0, 0);
        waitForTrack("4031", true);
        // The history row is written off the test thread, so it is polled for; then exactly one
        // row must exist, for the first track.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<PlayHistory> rows = PlayHistoryDbHelper.getInstance().findByProgramId("2004");
                return rows != null && !rows.isEmpty();
            }
        });
        List<PlayHistory> history = PlayHistoryDbHelper.getInstance().findByProgramId("2004");
        assertEquals(1, history.size());
        assertEquals("4031", history.get(0).getTrackId());
        assertEquals("相声精选", history.get(0).getProgramName());

        // a play is reported with the time it played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Moving on after five seconds of clock time is what sends the play report for 4031; the
        // pings the app sent are searched for its action and id.
        controller.playNext();
        waitForTrack("4032", true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (String ping : server.getPings()) {
                    if (ping.contains("action=play") && ping.contains("suid=4031")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void aTrackWhoseLinkFailsAndAnEmptyQueueEndInTheErrorHandling() throws Exception {
        ArrayList<Track> tracks = new ArrayList<Track>();
        // No media info is registered for 9999, so its link cannot be played and the service must
        // end stopped or idle.
        tracks.add(onlineTrack(9999, "不存在"));
        controller.playSingleList(tracks, "x", 0, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return service.isStopped() || service.isIdle();
            }
        });
        assertFalse(controller.isPlaying());

        // An empty queue needs only idle, not polling, since nothing should start.
        controller.playSingleList(new ArrayList<Track>(), "x", 0, 0);
        idle();
        assertFalse(controller.isPlaying());
    }
}
