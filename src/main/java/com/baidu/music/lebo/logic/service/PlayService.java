/*
 * Runs background playback around one Player and the PlaylistManager singleton. onCreate wires the
 * player's listener objects, audio focus, the media button, call state and the broadcast
 * receivers, then takes the playlist's current track. onDestroy undoes these and saves the play
 * mode. Commands from the binder adapter, the receivers or the start intent's "command" extra end
 * in openTrack, requestPlay, requestPause or requestStop. Those change the Player state, then
 * notify the registered PlayListener callbacks and the notification. A callback that throws
 * RemoteException is removed during the loop that called it.
 */
package com.baidu.music.lebo.logic.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.baidu.music.common.utils.VolumeHelper;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.playlist.PlaylistListener;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.shutdown.ShutdownController;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Background playback: plays the shared playlist's tracks through its Player, keeps the play
 * notification, answers the action, media and phone events, records play history and saves the
 * queue. Commands come through the binder (PlayerControllerAdapter) or as a "command" extra of
 * the start intent.
 */
public class PlayService extends Service {
    static final String TAG = "PlayService";

    /** Set when unmounted storage stopped the current track. */
    static boolean ignoreProgress = false;
    /** Set by a seek that should resume playback once it completes. */
    static boolean seekPending = false;

    /**
     * MSG_RECORD_POSITION is the only message handleMessage acts on; RECORD_INTERVAL spaces the
     * records 10 000 ms apart.
     */
    private static final int MSG_RECORD_POSITION = 1;
    private static final long RECORD_INTERVAL = 10000L;

    /**
     * Track the service treats as current; null when the playlist has none. openTrack keeps it
     * when given an end or start sentinel, and clears it for null or NULL_TRACK.
     */
    Track currentTrack;
    Player player;
    /**
     * Added to the playlist in onCreate and removed in onDestroy.
     */
    PlaylistChangeListener playlistChangeListener = new PlaylistChangeListener();
    boolean sdCardAvailable = true;
    boolean resumeAfterCall = false;
    /** Set when loss of audio focus paused playback. */
    boolean pausedByFocusLoss = false;
    /** Set while an ad plays. */
    boolean playing = false;
    /** Player state, see Player: 0 idle, 1 loading, 2 playing, 3 paused, 4 stopped. */
    volatile int playState = 0;
    /**
     * Volume read when ducking starts; sendVolumeSteps gives the UI handler a fifth of it as its
     * step.
     */
    int targetVolume = 0;
    /** Position to seek to once the opened track is prepared; 0 for none. */
    int seekPosition = 0;
    /**
     * Not reference-counted (set in onCreate), so one release frees it however often openTrack
     * acquired it.
     */
    PowerManager.WakeLock wakeLock;
    AudioManager audioManager;
    ComponentName componentName;
    /**
     * Its volume field carries the step that message 4 uses.
     */
    PlayServiceHandler uiHandler;

    private PlayServiceMessageHandler handler;
    private PlayNotificationManager notificationManager;
    AudioFocusListener audioFocusListener;
    private PhoneStateListener callStateListener;
    private PlayerActionReceiver actionReceiver;
    private MediaEventReceiver mediaEventReceiver;
    private PlayServiceStateReceiver stateReceiver;
    private PlayerControllerAdapter binder;
    /**
     * Copy-on-write lets every notify loop remove a dead callback while iterating; the loop keeps
     * walking its own snapshot.
     */
    private final CopyOnWriteArrayList<PlayListener> callbacks = new CopyOnWriteArrayList<PlayListener>();
    /**
     * Errors in a row: shouldRetry increments it, and updateTrackInfo resets it to 0 when a track
     * starts.
     */
    private int errorCount = 0;

    /** Holds the playlist's buffering wait: set when a track is opened, cleared by buffering. */
    class PlaylistChangeListener implements PlaylistListener {
        /**
         * Set to true by openTrack; isLoadingState reports loading while it is true, even if the
         * player is not playing yet.
         */
        boolean awaitingBuffer = false;

        @Override
        public void onPlaylistChanged() {
            // A playlist change is passed on as a track-info change only; unlike notifyChange, it
            // does not touch the notification.
            for (PlayListener l : callbacks) {
                try {
                    l.onTrackInfoChanged();
                } catch (RemoteException e) {
                    callbacks.remove(l);
                }
            }
        }
    }

    static void logMessage(String message) {
        LogUtil.logDebug(TAG, message);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logMessage("onCreate");
        binder = new PlayerControllerAdapter(this);
        handler = new PlayServiceMessageHandler(this, "PlayService");
        uiHandler = new PlayServiceHandler(this);
        notificationManager = new PlayNotificationManager(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // With reference counting off, the repeated timed acquires in openTrack never leave a
        // count that a single release could not clear.
        wakeLock.setReferenceCounted(false);

        // Each listener object below receives this service, so its callbacks can reach the
        // service's package-private state and static helpers.
        player = new Player(this);
        player.setProgressListener(new PlayerErrorListener(this));
        player.setStartListener(new PlaybackCompletionListener(this));
        player.setPlayStateListener(new PendingSeekListener(this));
        player.setPauseListener(new SeekCompleteListener(this));
        player.setTrackChangeListener(new TrackChangeListener(this));
        player.setBufferUpdateListener(new PlayerBufferListener(this));
        player.setStateListener(new BufferPercentListener(this));
        player.setPlaybackListener(new PlayerPrepareListener(this));
        player.setTimeUpdateListener(new PlayerStateListener(this));
        player.setAdListener(new AdInfoListener(this));
        player.setModeChangeListener(new MusicPlayerResetListener(this));

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        componentName = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        // Media buttons go to MediaButtonIntentReceiver while the service lives; onDestroy
        // unregisters the same component.
        audioManager.registerMediaButtonEventReceiver(componentName);
        callStateListener = new CallStateListener(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        actionReceiver = new PlayerActionReceiver(this);
        IntentFilter actions = new IntentFilter();
        actions.addAction("com.baidu.music.lebo.service.action.updatewidgetview");
        actions.addAction("com.baidu.music.lebo.service.action.next");
        actions.addAction("com.baidu.music.lebo.service.action.previous");
        actions.addAction("com.baidu.music.lebo.service.action.togglepause");
        actions.addAction("com.baidu.music.lebo.service.action.pause");
        actions.addAction("com.baidu.music.lebo.service.action.exit");
        actions.addAction("com.android.soundrecorder.action.recording");
        registerReceiver(actionReceiver, actions);

        mediaEventReceiver = new MediaEventReceiver(this);
        IntentFilter storage = new IntentFilter();
        storage.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        storage.addAction(Intent.ACTION_MEDIA_EJECT);
        storage.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Mount and eject intents carry a file: data URI, so the filter needs this scheme to match
        // them. The headset and noisy intents have no data, which is why the same receiver gets a
        // second filter.
        storage.addDataScheme("file");
        registerReceiver(mediaEventReceiver, storage);
        IntentFilter route = new IntentFilter();
        route.addAction(Intent.ACTION_HEADSET_PLUG);
        route.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mediaEventReceiver, route);

        stateReceiver = new PlayServiceStateReceiver(this);
        registerReceiver(stateReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));

        PlaylistManager playlist = PlaylistManager.getInstance();
        playlist.addListener(playlistChangeListener);
        playlist.restorePlayMode();
        currentTrack = playlist.getCurrentTrack();
        // The playlist's NULL_TRACK sentinel is stored as null, which the getters below read as
        // having no track.
        if (currentTrack == PlaylistManager.NULL_TRACK) {
            currentTrack = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after START_STICKY may pass a null intent, which is read as no
        // command.
        String command = intent == null ? null : intent.getStringExtra("command");
        logMessage("onStartCommand: " + command);
        if ("play_or_pause_widget".equals(command) || "play_or_pause_mediabutton".equals(command)) {
            // Only STATE_PLAYING counts as active; in any other state requestPlay runs, and it
            // does nothing while the player is loading.
            if (isPlayerActive()) {
                requestPause();
            } else {
                requestPlay();
            }
        } else if ("next_widget".equals(command) || "next_mediabutton".equals(command)) {
            // Reason 0, the user's step, is used for both the widget and the media button.
            requestPlayNext(0);
        } else if ("previcous_mediabutton".equals(command)) {
            playPrevious();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        logMessage("onDestroy");
        // Pending position records are dropped before the play mode is saved and the player is
        // reset.
        handler.removeMessages(MSG_RECORD_POSITION);
        savePlaylist();
        PlaylistManager.getInstance().removeListener(playlistChangeListener);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(mediaEventReceiver);
        // unregisterReceiver removes every registration of a receiver, so the one call covers both
        // filters of mediaEventReceiver.
        unregisterReceiver(stateReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
                PhoneStateListener.LISTEN_NONE);
        audioManager.unregisterMediaButtonEventReceiver(componentName);
        // Focus is given up through the same MutexAudioLock that openTrack and requestPlay ask for
        // it.
        MutexAudioLock.getInstance().abandonAudioFocus(audioFocusListener);
        notificationManager.cancelNotification();
        player.reset();
        handler.quit2();
        releaseWakeLock();
        super.onDestroy();
    }

    /** Runs the periodic position record on the service's own thread. */
    void handleMessage(Message msg) {
        if (msg.what == MSG_RECORD_POSITION) {
            // Each record message runs a new ProgressUpdateTask.
            new ProgressUpdateTask(this).doWork();
        }
    }

    // ----- playback commands

    /** Opens track and plays it from start; a null or sentinel track stops instead. */
    private void openTrack(Track track) {
        // All four cases stop playback; only null and NULL_TRACK also clear currentTrack, so after
        // an end or start sentinel the getters still report the last track.
        if (track == null || track == PlaylistManager.NULL_TRACK || track == PlaylistManager.END_OF_LIST
                || track == PlaylistManager.START_OF_LIST) {
            logMessage("no track to play");
            currentTrack = track == null || track == PlaylistManager.NULL_TRACK ? null : currentTrack;
            requestStop();
            return;
        }
        // If focus is refused, nothing changes: the old track, the player state and seekPosition
        // all stay.
        if (!MutexAudioLock.getInstance().requestAudioFocus(audioFocusListener)) {
            logMessage("audio focus refused");
            return;
        }
        currentTrack = track;
        playlistChangeListener.awaitingBuffer = true;
        // A timed acquire: the lock is dropped on its own after 30 000 ms if releaseWakeLock has
        // not released it first.
        wakeLock.acquire(30000L);
        player.open(track);
        // Reports the new track info; notifyChange refreshes the notification unless the player is
        // stopped.
        notifyChange(2);
    }

    void playCurrent() {
        // Any seek still waiting from an earlier open is cleared, so the track starts from the
        // beginning.
        seekPosition = 0;
        openTrack(PlaylistManager.getInstance().getCurrentTrack());
    }

    void playIndex(int index) {
        PlaylistManager.getInstance().setPlaylistPosition(index);
        playCurrent();
    }

    void playIndexWithSeek(int index, int seek) {
        PlaylistManager.getInstance().setPlaylistPosition(index);
        // The seek is held in seekPosition until the opened track is prepared, not applied at
        // once.
        seekPosition = seek;
        openTrack(PlaylistManager.getInstance().getCurrentTrack());
    }

    /** reason: 0 user (the list wraps), 1 completion, 2 retry after an error. */
    void requestPlayNext(int reason) {
        logMessage("requestPlayNext: " + reason);
        // A pending seek is never carried over to the next track.
        seekPosition = 0;
        if (reason == 1 && ShutdownController.getInstance().isTimerActive()) {
            // The sleep timer's "finish the current track": the player's mode change (not the
            // user's) stops playback through MusicPlayerResetListener instead of a next track.
            player.seek(reason);
            return;
        }
        // The playlist picks the next track for the reason; a sentinel result makes openTrack stop
        // playback.
        openTrack(PlaylistManager.getInstance().getNextTrackAt(reason));
    }

    void playPrevious() {
        seekPosition = 0;
        Track track = PlaylistManager.getInstance().getPreviousTrack();
        // At the start of the list nothing happens, whereas openTrack would stop playback for this
        // sentinel.
        if (track == PlaylistManager.START_OF_LIST) {
            logMessage("at the start of the list");
            return;
        }
        openTrack(track);
    }

    void requestPlay() {
        int state = player.getPlayState();
        // Resuming in place needs a paused player that still holds currentTrack; otherwise the
        // track is reopened below.
        if (state == Player.STATE_PAUSED && player.getTrack() == currentTrack) {
            // A resume also needs audio focus; if it is refused, the player stays paused.
            if (!MutexAudioLock.getInstance().requestAudioFocus(audioFocusListener)) {
                return;
            }
            player.setState(Player.STATE_PLAYING);
            player.start();
        } else if (state != Player.STATE_PLAYING && state != Player.STATE_LOADING) {
            Track track = currentTrack != null ? currentTrack : PlaylistManager.getInstance().getCurrentTrack();
            // Reopening the same track resumes from the player's progress: progress 42000 becomes
            // seekPosition 42000. A different track starts at 0.
            seekPosition = player.getTrack() == track ? player.getProgress() : 0;
            openTrack(track);
        }
    }

    void requestPause() {
        // Only a playing or loading player is paused; idle, paused and stopped players are left as
        // they are.
        if (player.getPlayState() == Player.STATE_PLAYING || player.getPlayState() == Player.STATE_LOADING) {
            player.setState(Player.STATE_PAUSED);
            player.pause();
        }
    }

    void requestStop() {
        // Release is skipped when the player is already idle or stopped, but the callbacks still
        // hear a state change every time.
        if (player.getPlayState() != Player.STATE_IDLE && player.getPlayState() != Player.STATE_STOPPED) {
            player.setState(Player.STATE_STOPPED);
            player.release();
        }
        notifyChange(1);
    }

    /** Tells the callbacks and the notification the current state again. */
    void requestForward() {
        // Two notifications in order: track info first, then play state.
        notifyChange(2);
        notifyChange(1);
    }

    /** Empties the queue and stops. */
    void requestBackward() {
        PlaylistManager.getInstance().setTracks(null);
        // Clearing currentTrack first keeps notifyChange from showing the notification again, even
        // when the player was idle and so is not set to stopped.
        currentTrack = null;
        requestStop();
    }

    static void seekImpl(PlayService service, long position, boolean resume) {
        // Before the track is prepared the seek waits in seekPosition; PendingSeekListener hands
        // that same position back once the track is prepared (the player flags it just after).
        if (!service.player.isBuffering() && position != service.seekPosition) {
            // Example: with the player not buffering and seekPosition 0, a seek to 5000 only
            // stores 5000; a later call with 5000 then reaches seekTo.
            service.seekPosition = (int) position;
            return;
        }
        // seekPending is static, so one resume flag is shared by every seek in the process.
        seekPending = resume;
        service.player.seekTo((int) position);
    }

    /** Clears the track and stops after an error; mode is logged. */
    static void resetToTrack(PlayService service, Track track, int mode) {
        logMessage("resetToTrack: " + mode);
        // The given track stays on the player, so a later requestPlay of that same track resumes
        // from the player's progress.
        service.player.setState(Player.STATE_STOPPED);
        service.player.setTrack(track);
        service.player.reset();
    }

    /** Stops the current track if it is a file under the unmounted storage path. */
    void resetPlayback(String path) {
        // A prefix match on the path: a track at "/mnt/sdcard/a.mp3" is stopped for "/mnt/sdcard";
        // a track with no path is never stopped.
        if (currentTrack != null && currentTrack.path != null && path != null && currentTrack.path.startsWith(path)) {
            ignoreProgress = true;
            requestStop();
        }
    }

    /** Exit: stops playback, removes the notification and stops the service. */
    void shutdownService() {
        logMessage("shutdownService");
        // Playback stops first so the callbacks hear the change; stopSelf then ends the service,
        // and onDestroy saves the play mode again.
        requestStop();
        savePlaylist();
        notificationManager.cancelNotification();
        stopSelf();
    }

    // ----- events from the player

    static void registerCallback(PlayService service, PlayListener callback) {
        // Null and duplicate callbacks are ignored, so each callback gets one call per event.
        if (callback != null && !service.callbacks.contains(callback)) {
            service.callbacks.add(callback);
        }
    }

    static void unregisterCallback(PlayService service, PlayListener callback) {
        service.callbacks.remove(callback);
    }

    /** The player started a track: tell the callbacks, show it and record it in history. */
    static void updateTrackInfo(PlayService service, Track track) {
        // A track that starts ends the error run, so shouldRetry counts from 0 again.
        service.errorCount = 0;
        service.player.setState(Player.STATE_PLAYING);
        for (PlayListener l : service.callbacks) {
            try {
                l.onTrackInfoChanged();
                l.onStartPlay();
            } catch (RemoteException e) {
                service.callbacks.remove(l);
            }
        }
        // The notification shows currentTrack, not the track passed in.
        updateNotification(service, true);
        if (track != null) {
            // History records the track at position 0; the periodic position records start right
            // after.
            recordPlayHistory(service, track, track.programImageLink, 0);
        }
        // Schedules a record, because STATE_PLAYING was set above.
        service.startRecordPosition();
    }

    static void updateNotification(PlayService service, boolean show) {
        Track track = service.currentTrack;
        // A null track or show set to false removes the notification.
        if (!show || track == null) {
            service.notificationManager.cancelNotification();
            return;
        }
        // The track name fills the first two fields; the third is the program name, or the DJ name
        // when there is no program name.
        service.notificationManager.showNotification(track.trackName, track.trackName,
                track.programName != null ? track.programName : track.djName);
    }

    /** Ad play status from the player. */
    static void notifyProgressFull(PlayService service, int status, int adId, int position) {
        for (PlayListener l : service.callbacks) {
            try {
                l.onAdvertisementStatusChanged(status, adId, position);
            } catch (RemoteException e) {
                service.callbacks.remove(l);
            }
        }
    }

    /** Info events (buffering start 704 / end 702) from the player. */
    static void notifyProgress(PlayService service, int what, int extra) {
        for (PlayListener l : service.callbacks) {
            try {
                l.onInfo(what, extra);
            } catch (RemoteException e) {
                service.callbacks.remove(l);
            }
        }
    }

    static void recordPlayHistory(PlayService service, Track track, String imageLink, int position) {
        PlayHistory history = new PlayHistory();
        history.setProgramId(track.programId);
        history.setProgramName(track.programName);
        history.setDjId(track.djId);
        history.setDjName(track.djName);
        // The numeric track id is stored as its decimal string.
        history.setTrackId(String.valueOf(track.trackId));
        history.setName(track.trackName);
        // The cast keeps only the low 32 bits of the duration.
        history.setDuration((int) track.duration);
        history.setPosition(position);
        history.setProgramImage(imageLink);
        history.setUpdateTime(System.currentTimeMillis());
        history.setFileLink(track.fileLink);
        history.setSource(track.source);
        history.setProgramType(track.programType);
        PlayHistoryDbHelper.getInstance().recordPlay(history);
    }

    /** 1: play state changed, 2: track info changed. */
    void notifyChange(int what) {
        // Any value other than 1 counts as track info, so 2 and unknown codes both call
        // onTrackInfoChanged.
        for (PlayListener l : callbacks) {
            try {
                if (what == 1) {
                    l.onPlayStateChanged();
                } else {
                    l.onTrackInfoChanged();
                }
            } catch (RemoteException e) {
                callbacks.remove(l);
            }
        }
        // The notification is refreshed only while a track is set and the player is not stopped;
        // it is never cancelled here.
        if (currentTrack != null && player.getPlayState() != Player.STATE_STOPPED) {
            updateNotification(this, true);
        }
    }

    /** A seek finished. */
    void notifyStateCleared() {
        for (PlayListener l : callbacks) {
            try {
                l.onSeekCompleted();
            } catch (RemoteException e) {
                callbacks.remove(l);
            }
        }
    }

    /** After an error: go on with the next track while errors in a row stay under three. */
    boolean shouldRetry() {
        // The error is counted first: the first and second errors in a row give true, the third
        // gives false. An empty playlist gives false, but the error is counted anyway.
        return ++errorCount < 3 && !PlaylistManager.getInstance().isPlaylistEmpty();
    }

    void releaseWakeLock() {
        // Releases only a held lock, so a call after the 30 000 ms timeout, or a second call, does
        // nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    void savePlaylist() {
        // Saves only the play mode, through PlaylistManager.
        PlaylistManager.getInstance().savePlayMode();
    }

    /** Records the play position again in a while as long as a track plays. */
    void startRecordPosition() {
        // Removing any pending record first keeps at most one queued, so repeated calls do not
        // stack.
        handler.removeMessages(MSG_RECORD_POSITION);
        if (isPlayerActive()) {
            // Only a playing player gets its next record, 10 000 ms later.
            handler.sendEmptyMessageDelayed(MSG_RECORD_POSITION, RECORD_INTERVAL);
        }
    }

    void scheduleProgressUpdate() {
        // Replaces any pending delayed record with one that runs at once.
        handler.removeMessages(MSG_RECORD_POSITION);
        handler.sendEmptyMessage(MSG_RECORD_POSITION);
    }

    /** Lowers the volume for a ducking request and ramps it back (PlayServiceHandler message 4). */
    void sendVolumeSteps() {
        targetVolume = VolumeHelper.getVolume(getApplicationContext());
        // The step is a fifth of the volume by integer division: volume 15 gives 3, volume 4 gives
        // 0.
        uiHandler.volume = targetVolume / 5;
        uiHandler.sendEmptyMessage(4);
    }

    // ----- state

    boolean isPlayerActive() {
        // Only STATE_PLAYING counts; loading and paused do not.
        return player.getPlayState() == Player.STATE_PLAYING;
    }

    boolean isPaused() {
        return player.getPlayState() == Player.STATE_PAUSED;
    }

    boolean isIdle() {
        return player.getPlayState() == Player.STATE_IDLE;
    }

    boolean isStopped() {
        return player.getPlayState() == Player.STATE_STOPPED;
    }

    /** A seek waits for the track to be prepared. */
    boolean isReserved() {
        // A seek to 0 is stored as 0, which reads as nothing pending.
        return seekPosition != 0;
    }

    boolean isCurrentLiked() {
        return currentTrack != null && currentTrack.isLiked;
    }

    /** Plays a local file (no buffering). */
    boolean isBuffering() {
        return player.isLocal();
    }

    /** An ad plays: the notification's controls are unavailable. */
    boolean isPlaying2() {
        return playing;
    }

    boolean isLoadingState() {
        // True while playing, or after openTrack has set awaitingBuffer and it has not been
        // cleared yet.
        return isPlayerActive() || playlistChangeListener.awaitingBuffer;
    }

    String getCurrentTrackId() {
        // Gives an empty string with no track, where the other track getters give null.
        return currentTrack == null ? "" : String.valueOf(currentTrack.trackId);
    }

    String getCurrentPath() {
        return currentTrack == null ? null : currentTrack.path;
    }

    String getCurrentTrackName() {
        return currentTrack == null ? null : currentTrack.trackName;
    }

    String getCurrentDjId() {
        return currentTrack == null ? null : currentTrack.djId;
    }

    String getCurrentDjName() {
        return currentTrack == null ? null : currentTrack.djName;
    }

    String getCurrentProgramId() {
        return currentTrack == null ? null : currentTrack.programId;
    }

    String getCurrentProgramName() {
        return currentTrack == null ? null : currentTrack.programName;
    }

    String getCurrentDjImageLink() {
        return currentTrack == null ? null : currentTrack.djImageLink;
    }

    String getCurrentFileLink() {
        return currentTrack == null ? null : currentTrack.fileLink;
    }

    long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Duration of the current track in milliseconds. */
    long getPlayedPosition() {
        return player.getDuration();
    }

    /** Buffered percent of the current track. */
    int getPlayerDuration() {
        return player.getState();
    }
}
