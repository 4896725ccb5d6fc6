/*
 * Acts as the app-wide front end to the background PlayService. One eager singleton starts and
 * binds the service in init, keeps the remote interface that PlayServiceConnection delivers, and
 * relays service events to registered PlayServiceListeners. Album requests fetch tracks through
 * ApiRequests, and their callbacks come back into the playTracks methods. Those methods load the
 * shared PlaylistManager and tell the service which index to play. Lists sent through
 * playTracksChecked or playTracksCheckedWithFlag wait for NetworkChecker unless the chosen track
 * has type 2. With no service bound, the playlist loaders send a widget command intent instead.
 */
package com.baidu.music.lebo.logic.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.playlist.PlaylistManager;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.drive.DriverActivity;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker;
import com.baidu.music.lebo.ui.networkchecker.NetworkChecker.CheckType;

import java.io.File;
import java.util.ArrayList;

public class PlayServiceController {

    /**
     * Created at class load, but init must run first. Methods that use context or the playlist
     * without a null check throw NullPointerException before then.
     */
    private static PlayServiceController instance = new PlayServiceController();

    /**
     * Static and shared; stays null until init assigns PlaylistManager.getInstance().
     */
    private static PlaylistManager playlist;

    /**
     * Not synchronized. The notify methods iterate it with for-each, so adding or removing a
     * listener from inside a callback can throw ConcurrentModificationException.
     */
    private ArrayList<PlayServiceListener> listeners = new ArrayList<PlayServiceListener>();

    public static PlayServiceController getInstance() {
        return instance;
    }

    final void notifyPlayInfoChanged() {
        for (PlayServiceListener li : this.listeners) {
            li.onPlayInfoChanged();
        }
    }

    final void notifyPlayStateChanged() {
        for (PlayServiceListener li : this.listeners) {
            li.onPlayStateChanged();
        }
    }

    /**
     * Set only by init; the callback classes read it directly for their toasts.
     */
    Context context;

    /**
     * Null before PlayServiceConnection connects and again after a disconnect. Methods check it
     * before use, except playAt, which is reached only after resumeOrPlayAt's null check.
     */
    PlayServiceRemote playService = null;

    public void setPlayService(PlayServiceRemote ps) {
        playService = ps;
    }

    /**
     * 启动并绑定播放服务
     */
    public void init(Context context) {
        LeboLogger.debug("PlayServiceController", "init");
        // Must be assigned before startAndBindService, which builds its intent from it.
        this.context = context;
        playlist = PlaylistManager.getInstance();
        startAndBindService();
    }

    private ServiceConnection serviceConnection = new PlayServiceConnection(this);

    private void startAndBindService() {
        LeboLogger.debug("PlayServiceController", "start service");
        Intent startIntent = new Intent(context, PlayService.class);
        context.startService(startIntent);
        // Flags 0 means the bind does not create the service itself; the preceding startService
        // does. onServiceConnected arrives later and asynchronously.
        context.bindService(startIntent, serviceConnection, 0);
    }

    /**
     * Registered with the service on connect and unregistered in release.
     */
    PlayListener playCallback = new ControllerPlayCallback(this);

    public void release() {
        LeboLogger.debug("PlayServiceController", "uninit");
        try {
            if (null != playService) {
                // Unregister comes before unbinding because the binder is unusable afterwards.
                playService.unregisterCallback(playCallback);
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
        try {
            // Unbinding when not bound throws IllegalArgumentException; the exception is printed
            // and release continues to stopService.
            context.unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent stopIntent = new Intent(context, PlayService.class);
        context.stopService(stopIntent);
    }

    public void addListener(PlayServiceListener listener) {
        LeboLogger.debug("PlayServiceController",
                "registerPlayServiceListener: " + listener.getClass());
        listeners.add(listener);
    }

    public void removeListener(PlayServiceListener listener) {
        LeboLogger.debug("PlayServiceController",
                "unregisterPlayServiceListener: " + listener.getClass());
        this.listeners.remove(listener);
    }

    /**
     * Only a local flag written by setPaused; nothing here syncs it with the service.
     */
    private boolean paused = false;

    // play index for position of playlist
    private void playAt(int position) {
        try {
            // A RemoteException is logged and swallowed, so the caller gets no signal that nothing
            // changed.
            playService.setPlayMode(position);
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    public void resumeOrPlayAt(FragmentActivity act, int position) {
        if (playService == null) {
            return;
        }

        // For example, with 5 tracks loaded, position 5 while isPlaying() is true makes no call.
        // Position 2 always calls playAt, and any position calls it when nothing plays.
        if (position != playlist.getTrackCount() || !isPlaying()) {
            playAt(position);
        }
    }

    /**
     * Returns the remote getTitle() value. Any Throwable, including a dead-binder failure, is
     * logged and "" is returned.
     */
    public String getCurrentTrackId() {
        if (playService != null) {
            try {
                return playService.getTitle();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return "";
    }

    public boolean isPlaylistPlaying() {
        return playlist.isPlaylistEmpty();
    }

    /**
     * Returns the remote getLyricPath() value, or "" when unbound or on failure.
     */
    public String getCurrentSourceId() {
        if (playService != null) {
            try {
                return playService.getLyricPath();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return "";
    }

    /**
     * Returns the remote isFavorite() result, and false when unbound or on any failure.
     */
    public boolean isPlaying() {
        if (playService != null) {
            try {
                return playService.isFavorite();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return false;
    }

    public boolean isCurrentTrack(String trackId) {
        // A null or empty id returns false without a remote call; otherwise it compares against
        // the same remote getTitle() that getCurrentTrackId uses.
        if (!StringUtils.isEmpty(trackId) && playService != null) {
            try {
                return trackId.equals(playService.getTitle());
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return false;
    }

    public String getCurrentTrackTitle() {
        if (playService != null) {
            try {
                // Returns the remote getFilePath() value, or "" on failure.
                return playService.getFilePath();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return "";
    }

    public String getCurrentTrackArtist() {
        if (playService != null) {
            try {
                // Returns the remote getSongId() value, or "" on failure.
                return playService.getSongId();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return "";
    }

    public String getServiceCoverUrl() {
        if (playService != null) {
            try {
                String coverUrl = playService.getQuality();
                // A null or empty getQuality() value falls through to getSongUrl(), whose result
                // is returned unchecked.
                if (!StringUtils.isEmpty(coverUrl)) {
                    return coverUrl;
                }
                return playService.getSongUrl();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return "";
    }

    // 先取服务端的图片，没有再取当前曲目的，最后取节目的
    public String getCurrentCoverUrl() {
        String trackUrl = "";
        if (playService != null) {
            trackUrl = getServiceCoverUrl();
        }
        // Example: the service gives "" and the current track has an empty tinyTrackImageLink, so
        // tinyProgramImageLink is returned. With no current track, whatever the service gave is
        // returned, possibly "".
        if (getCurrentTrack() != null) {
            if (StringUtils.isEmpty(trackUrl)) {
                trackUrl = getCurrentTrack().tinyTrackImageLink;
            }
            if (StringUtils.isEmpty(trackUrl)) {
                trackUrl = getCurrentTrack().tinyProgramImageLink;
            }
        }
        return trackUrl;
    }

    public long getCurrentPosition() {
        if (playService != null) {
            try {
                // 0 is also returned when unbound or on failure, so callers cannot tell those
                // cases from a real start position.
                return playService.getPosition();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return 0;

    }

    public long getDuration() {
        if (playService != null) {
            try {
                return playService.getDuration();
            } catch (Throwable t) {
                LeboLogger.logException("PlayServiceController", t);
            }
        }
        return 0;
    }

    public boolean isLocalFileExists(String path) {
        // A null or empty path returns false without touching the file system.
        if (!StringUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        } else
            return false;
    }

    public void playProgramTracks(FragmentActivity activity, Track track, int state, int curPost,
            String listName, String from, int source, int programType) {
        StringBuilder MUSIC_SONG_INFO_PARAM = new StringBuilder();
        MUSIC_SONG_INFO_PARAM.append("*").append(",");
        MUSIC_SONG_INFO_PARAM.append("artist.*").append(",");
        MUSIC_SONG_INFO_PARAM.append("songlist.song.*");
        String param;
        boolean isDesc = true;
        // State 0 requests "albumno_desc"; any other value requests "albumno_asc".
        if(state == 0){
            isDesc = true;
        }else{
            isDesc = false;
        }
        if (isDesc) {
            param = "albumno_desc";
        } else {
            param = "albumno_asc";
        }
        // Requests up to 50 entries from offset 0 around track.trackId. In ProgramTrackCallback's
        // constructor order, listName becomes its context, curPost its position, state its
        // sourceType and source its playIndex.
        ApiRequests.getAlbumDetail(track.programId, String.valueOf(track.trackId), 0, 50, MUSIC_SONG_INFO_PARAM.toString(), param, new ProgramTrackCallback(this, track, listName, from, programType, curPost, state, source));
    }
    
    public void playTracks(ArrayList<Track> tracks, int playMode, String from , int aid, int programType) {
        // Always starts at index 0 with no network check, and leaves the playlist in mode 1.
        startPlayback(tracks, 0, playMode, from, aid, programType);
    }
    
    public void playTracksAt(ArrayList<Track> tracks, int order, int tipCount, String context, String from, int aid, int programType) {
    	// Fixes the remote playMode at 0 and onlineOnly at true; tipCount goes on as the sort
    	// type.
    	playTracksChecked(tracks, order, 0, true, tipCount, context, from, aid, programType);
    }
    
    public void playAlbum(FragmentActivity activity, Album album, String from, String mContext, int aid, int programType) {
    	StringBuilder MUSIC_SONG_INFO_PARAM = new StringBuilder("");
        MUSIC_SONG_INFO_PARAM.append("baseinfo,pic").append(",");
        MUSIC_SONG_INFO_PARAM.append("artist.baseinfo,artist.pic").append(",");
        MUSIC_SONG_INFO_PARAM.append("songlist.song.*");
        String param;
        // Must be kept in step with playAlbumFrom's identical choice: tagrank 0 requests
        // descending album numbers, and any other value requests ascending.
        if (album.tagrank == 0) {
            param = "albumno_desc";
        } else {
            param = "albumno_asc";
        }
        // album.latestTrack must be non-null. from fills AlbumPlayCallback's context field,
        // mContext its from field, and aid its sourceType.
        ApiRequests.getAlbumDetail(album.id + "", album.latestTrack.id
                + "", 0, 50, MUSIC_SONG_INFO_PARAM.toString(), param, new AlbumPlayCallback(this, album, from, mContext, programType, aid));
    }
    
    public void playAlbumFrom(FragmentActivity activity, Album album,
            String trackId, String from, String mContext, int aid,
            int programType) {
        StringBuilder MUSIC_SONG_INFO_PARAM = new StringBuilder("");
        MUSIC_SONG_INFO_PARAM.append("baseinfo,pic")
                .append(",");
        MUSIC_SONG_INFO_PARAM.append("artist.baseinfo,artist.pic")
                .append(",");
        MUSIC_SONG_INFO_PARAM
                .append("songlist.song.*");
        String param;
        if (album.tagrank == 0) {
            param = "albumno_desc";
        } else {
            param = "albumno_asc";
        }
        // Anchors the 50-entry request on the given trackId instead of the album's latest track.
        ApiRequests.getAlbumDetail(album.id + "", trackId
                + "", 0, 50, MUSIC_SONG_INFO_PARAM.toString(),
                param, new AlbumPlayWithImageCallback(this,
                        album, from, mContext, aid, programType));
    }

    public void playTracksAtChecked(ArrayList<Track> tracks, int order,
			int tipCount, boolean onlineOnly, String context, String from, int aid, int programType) {
    	// Uses remote playMode 0 and onlineOnly true; the caller's onlineOnly becomes the flag.
    	playTracksCheckedWithFlag(tracks, order, 0, true, tipCount, onlineOnly, context, from, aid, programType);
	}

	public void playTracksChecked(ArrayList<Track> tracks, int order,
			int playMode, boolean onlineOnly, int tipCount, String context, String from, int aid, int programType) {
		// A null or empty list, or an order outside 0 to size-1, is logged and dropped. For
		// example, 3 tracks with order 3 plays nothing.
		if (tracks == null || tracks.isEmpty()) {
			LeboLogger.debug("PlayServiceController", "play list is empty");
			return;
		}
        if (order < 0 || order >= tracks.size()) {
            LeboLogger.debug("PlayServiceController", "illegal position");
            return;
        }
        // Both branches end in startTypedPlayback with the same arguments, so the playlist always
        // goes to mode 2. Only non-type-2 tracks wait for NetworkChecker to call onAllowed.
        if (tracks.get(order).type == 2) {
            startTypedPlayback(tracks, order, playMode, onlineOnly, tipCount, context, aid, programType);
        } else {
            NetworkChecker.checkNetwork(CheckType.Play, new NetworkCheckedPlay(this, tracks,
                    order, playMode, onlineOnly, tipCount, context, aid, programType));
        }
    }
	public void playTracksCheckedWithFlag(ArrayList<Track> tracks, int order,
			int playMode, boolean onlineOnly, int tipCount, boolean flag, String context, String from, int aid, int programType) {
		if (tracks == null || tracks.isEmpty()) {
			LeboLogger.debug("PlayServiceController", "play list is empty");
			return;
		}
        if (order < 0 || order >= tracks.size()) {
            LeboLogger.debug("PlayServiceController", "illegal position");
            return;
        }
        // A type-2 track skips the network check and ignores flag, so startTypedPlayback opens the
        // player when bound.
        if (tracks.get(order).type == 2) {
            startTypedPlayback(tracks, order, playMode, onlineOnly, tipCount, context, aid, programType);
        } else {
            NetworkChecker.checkNetwork(CheckType.Play, new NetworkCheckedPlayFlagged(this, tracks,
                    order, playMode, onlineOnly, tipCount, flag, context, aid, programType));
        }
    }

    public void playTracksFromActivity(FragmentActivity act,
            ArrayList<Track> tracks, int position, String tipTitle, String tipContent, int source, int programType) {
        // Plays with remote mode 0, auto-load off and sort type 1.
        playTracksChecked(tracks, position, 0, false, 1, tipTitle, tipContent, source, programType);
    }

    public void playSingleList(ArrayList<Track> tracks, String tipTitle, int source, int programType) {
        // No network check. Plays from index 0 with remote playMode 1, sort type 0 and the player
        // screen kept closed.
        playTracksCheckedFlag(tracks, 0, 1, false, 0, false, tipTitle, source, programType);
    }

    public void playTrackListInOrder(ArrayList<Track> tracks,
            int position, String tipTitle, int source, int programType) {
        // Mode 1 with saved position 0. The playlist is fully loaded before the service is told
        // the index, so the remote call sees the new tracks.
        playlist.setPlayMode(1);
        playlist.setSavedPosition(0);
        playlist.setTracks(tracks);
        playlist.setPlaylistPosition(position);
        if (playService == null) {
            // When unbound, only the widget command goes out and no player screen is shown.
            startPlayOrPauseWidget();
        } else {
            try {
                playService.setPlayModeAndIndex(position, 0);
            } catch (RemoteException e) {
                LeboLogger.logException("PlayServiceController", e);
            }
            LeboMain.getInstance().showPlayer(tipTitle, source, programType);
        }
    }

    private void startPlayback(ArrayList<Track> tracks, int position, int playMode, String tipTitle, int source, int programType) {
        // Unlike the other loaders, leaves the saved position untouched.
        playlist.setPlayMode(1);
        playlist.setTracks(tracks);
        playlist.setPlaylistPosition(position);
        if (playService == null) {
            startPlayOrPauseWidget();
        } else {
            try {
                playService.setPlayModeAndIndex(position, playMode);
            } catch (RemoteException e) {
                LeboLogger.logException("PlayServiceController", e);
            }
            LeboMain.getInstance().showPlayer(tipTitle, source, programType);
        }
    }

    public void playTrackListReversed(ArrayList<Track> tracks,
            int position, String tipTitle, int source, int programType) {
        playlist.setPlayMode(1);
        // Differs from playTrackListInOrder only in saving position -1.
        playlist.setSavedPosition(-1);
        playlist.setTracks(tracks);
        playlist.setPlaylistPosition(position);
        if (playService == null) {
            startPlayOrPauseWidget();
        } else {
            try {
                playService.setPlayModeAndIndex(position, 0);
            } catch (RemoteException e) {
                LeboLogger.logException("PlayServiceController", e);
            }
            LeboMain.getInstance().showPlayer(tipTitle, source, programType);
        }
    }

    public void playDriveTracks(ArrayList<Track> tracks, int location, String tipTitle, int source, int programType) {
        playlist.setPlayMode(1);
        playlist.setSavedPosition(0);
        playlist.setTracks(tracks);
        playlist.setPlaylistPosition(location);
        if (playService == null) {
            startPlayOrPauseWidget();
        } else {
            try {
                playService.setPlayModeAndIndex(location, 0);
            } catch (RemoteException e) {
                LeboLogger.logException("PlayServiceController", e);
            }
            // DriverActivity.getInstance() must be non-null here or showPlayer throws.
            final DriverActivity activity = DriverActivity.getInstance();
            activity.showPlayer();
        }
    }

    /**
     * Mode 2 additionally stores onlineOnly as the programme list's auto-load and tipCount as its
     * sort type. It catches any Exception, not only RemoteException.
     */
    void startTypedPlayback(ArrayList<Track> tracks, int position, int playMode, boolean onlineOnly,
            int tipCount, String context, int source, int programType) {
        playlist.setPlayMode(2);
        playlist.setSavedPosition(0);
        playlist.setTracks(tracks);
        playlist.setPlaylistPosition(position);
        playlist.setAutoLoad(onlineOnly);
        playlist.setSortType(tipCount);
        if (playService == null) {
            startPlayOrPauseWidget();
        } else {
            try {
                playService.setPlayModeAndIndex(position, playMode);
            } catch (Exception e) {
                LeboLogger.logException("PlayServiceController", e);
            }
            LeboMain.getInstance().showPlayer(context, source, programType);
        }
    }

    public void playTracksCheckedFlag(ArrayList<Track> tracks, int position, int playMode, boolean onlineOnly,
            int tipCount, boolean slideMode, String context, int source, int programType) {
        // Same playlist setup as startTypedPlayback, but with no network check of its own;
        // slideMode alone decides whether the player screen opens.
        playlist.setPlayMode(2);
        playlist.setSavedPosition(0);
        playlist.setTracks(tracks);
        playlist.setPlaylistPosition(position);
        playlist.setAutoLoad(onlineOnly);
        playlist.setSortType(tipCount);
        if (playService == null) {
            startPlayOrPauseWidget();
        } else {
            try {
                playService.setPlayModeAndIndex(position, playMode);
            } catch (Exception e) {
                LeboLogger.logException("PlayServiceController", e);
            }
            if (slideMode) {
                LeboMain.getInstance().showPlayer(context, source, programType);
            }
        }
    }

    public void playNext() {
        try {
            if (playService != null) {
                // the remote pause() plays the next track, next() resumes
                playService.pause();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    public void playPrevious() {
        try {
            if (playService != null) {
                // the remote stop() plays the previous track, previous() pauses
                playService.stop();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }
    
    public void refresh() {
        try {
            if (playService != null) {
                // Does nothing when unbound.
                playService.refresh();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    public boolean isPaused() {
        return this.paused;
    }
    

    public void startPlayOrPauseWidget() {
        Intent startIntent = new Intent(context, PlayService.class);
        // Works whether or not the service is bound, but needs context from init.
        startIntent.putExtra("command", "play_or_pause_widget");
        context.startService(startIntent);
    }

    public void skipToNext() {
        if (playService == null) {
            Intent startIntent = new Intent(context, PlayService.class);
            startIntent.putExtra("command", "next_widget");
            context.startService(startIntent);
        } else {
            Track t = getCurrentTrack();
            // Type-2 tracks advance at once through the remote pause(); others go through the
            // network check first, and NetworkCheckedNext makes the same call.
            if (t != null && t.type == 2) {
                try {
                    playService.pause();
                } catch (Exception e) {
                    LeboLogger.logException("PlayServiceController", e);
                }
            } else {
                NetworkChecker.checkNetwork(CheckType.Play, new NetworkCheckedNext(this));
            }

        }
    }
    /**
     * Resumes playback (the screens call it when nothing plays). The remote next() resumes.
     */
    public void pause() {
        try {
            if (playService != null) {
                playService.next();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    /**
     * Pauses playback (the screens call it while a track plays). The remote previous() pauses.
     */
    public void resume() {
        try {
            if (playService != null) {
                playService.previous();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    /**
     * Stops playback. The remote resume() stops.
     */
    public void stop() {
        try {
            if (playService != null) {
                playService.resume();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    /**
     * Plays the playlist's current track from its start.
     */
    public void play() {
        try {
            if (playService != null) {
                playService.play();
            }
        } catch (RemoteException e) {
            LeboLogger.logException("PlayServiceController", e);
        }
    }

    public boolean isEmpty() {
        // True before init, because the playlist is still null.
        return playlist == null || playlist.isPlaylistEmpty();
    }

    public Track getPlayingTrack() {
        return getCurrentTrack();
    }

    public Track getCurrentItem() {
        return getCurrentTrack();
    }

    public String getPlayingTrackId() {
        return getCurrentTrackId();
    }

    public String getPlayingAlbumId() {
        return getCurrentSourceId();
    }

    public String getTrackName() {
        Track t = getCurrentTrack();
        // Null when there is no current track.
        return t == null ? null : t.trackName;
    }

    public String getProgramName() {
        Track t = getCurrentTrack();
        return t == null ? null : t.programName;
    }

    public long getPosition() {
        return getCurrentPosition();
    }

    public Track getCurrentTrack()
    {
        // Null before init; otherwise whatever the shared playlist reports as current.
        return this.playlist == null ? null : this.playlist.getCurrentTrack();
    }
}
