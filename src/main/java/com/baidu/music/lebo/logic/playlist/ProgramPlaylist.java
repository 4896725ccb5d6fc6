/*
 * Keeps one program's tracks in memory with a cursor and persists them with Java serialization.
 * When autoLoad is on and the cursor runs past either end, it extends the list from the album API.
 * load() first runs the file migrator, then reads a PlayListObject from newPlaylistPath; save()
 * writes a snapshot back to the same path, and setTracks() queues a save through DiskJobExecutor.
 * The tracks list is also the monitor for load, save, setTracks and setCurrentTrack, while
 * listeners has its own lock. Each method here that alters the track contents notifies the
 * PlaylistListeners, and out-of-range lookups return PlaylistManager.NULL_TRACK.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramPlaylist implements Playlist<Track> {

    /**
     * This is the live list returned by getTracks() and the monitor other methods synchronize on;
     * it is only cleared and refilled, never reassigned.
     */
    private ArrayList<Track> tracks = new ArrayList<Track>();
    /**
     * Index of the current track. It is not checked when set, so readers treat any value outside
     * 0..size-1 as no track.
     */
    private int position;
    /**
     * Metadata copied onto fetched tracks; null until load() restores it or setTracks() creates
     * it, and while null fetchRemoteTracks() returns null.
     */
    private ProgramPlaylist.Program program;
    /**
     * When true, nextTrack() and previousTrack() fetch more album tracks at the list ends; it is
     * written into PlayListObject by save().
     */
    private boolean autoLoad = false;
    // 1: 升序, 0: 降序
    private int sortType = 1;
    /**
     * addListener skips duplicates, so each listener is called at most once per notification.
     */
    private ArrayList<PlaylistListener> listeners = new ArrayList<PlaylistListener>();

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    @Override
    public boolean isEmpty() {
        return tracks.isEmpty();
    }

    @Override
    public void load() {
        com.baidu.music.lebo.LogUtil.logDebug("ProgramPlaylist", "loadPreviousPlayList");

        PlaylistFileMigrator.migrateProgramPlaylist();

        File infile = new File(Playlist.newPlaylistPath);
        // With no saved file, nothing changes and no listener is notified.
        if (infile.exists()) {
            FileInputStream sin = null;
            ObjectInputStream sIn = null;

            try {
                sin = new FileInputStream(infile);
                sIn = new ObjectInputStream(sin);
                // A failed read or a top object that is not a PlayListObject is caught below
                // before any field is assigned, leaving the current state as it was.
                PlayListObject plo = (PlayListObject) sIn.readObject();
                // Restores program, tracks and position together under the lock; the saved
                // autoLoad flag is not read back.
                synchronized (tracks) {
                    program = plo.program;
                    tracks.clear();
                    tracks.addAll(plo.list);
                    position = plo.position;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (sin != null) {
                    try {
                        sin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (sIn != null) {
                    try {
                        sIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Listeners are notified whenever the file exists, even if reading it failed.
            notifyListeners();
        }
    }

    @Override
    public void save() {
        Track currentTrack = getCurrentTrack();
        if (null != currentTrack) {
            FileOutputStream sos = null;
            ObjectOutputStream sOs = null;

            try {
                // The snapshot holds a copy of the tracks list, taken under its lock.
                PlayListObject plo;
                // The copy keeps later edits to tracks out of the object being written.
                synchronized (tracks) {
                    plo = new PlayListObject(program, position, new ArrayList<Track>(tracks), autoLoad);
                }
                // This overwrites the same file that load() reads after migration.
                sos = new FileOutputStream(Playlist.newPlaylistPath);
                sOs = new ObjectOutputStream(sos);
                sOs.writeObject(plo);
                sOs.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (sos != null) {
                    try {
                        sos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (sOs != null) {
                    try {
                        sOs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public Track getCurrentTrack() {
        if (position >= 0 && null != tracks && position < tracks.size()) {
            return tracks.get(position);
        }
        return PlaylistManager.NULL_TRACK;
    }

    @Override
    public Track nextTrack(int notcare) {
        // notcare is not used. Inside the list the cursor just steps forward; at the last index,
        // tracks may be appended before the cursor wraps.
        if (position >= 0 && null != tracks) {
            if (position < tracks.size() - 1) {
                return tracks.get(++position);
            } else {
                if (autoLoad) {
                    ArrayList<Track> mblist = fetchRemoteTracks(true);
                    if (mblist != null && !mblist.isEmpty()) {
                        // A fetched track is appended only if no listed track has the same
                        // trackId, so existing order is kept and repeats are dropped.
                        for (Track mb : mblist) {
                            boolean found = false;
                            for (Track le : tracks) {
                                if (le.trackId == mb.trackId) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                tracks.add(mb);
                            }
                        }

                        notifyListeners();
                    }
                }

                // An empty list with nothing fetched ends here, so the modulo below never divides
                // by zero.
                if (tracks.isEmpty()) {
                    return PlaylistManager.NULL_TRACK;
                }
                // Example: with 3 tracks at position 2 and nothing fetched, (2+1)%3 = 0 goes back
                // to the first track; if 2 tracks were appended, (2+1)%5 = 3 picks the first new
                // one.
                position = ++position % tracks.size();
                return tracks.get(position);
            }
        }

        return PlaylistManager.NULL_TRACK;
    }

    @Override
    public Track previousTrack() {
        if (null != tracks && position <= tracks.size() - 1) {
            if (position > 0) {
                return tracks.get(--position);
            } else {
                // Without autoLoad the first track is a hard stop, unlike nextTrack(), which
                // wraps.
                if(!autoLoad){
                    return PlaylistManager.START_OF_LIST;
                }
                // Backward results come back already in list order, so they can be inserted as one
                // block at the front.
                ArrayList<Track> mblist = fetchRemoteTracks(false);
                if (mblist != null && !mblist.isEmpty()) {
                    tracks.addAll(0, mblist);
                    // The cursor moves by the inserted count so it stays on the same track before
                    // stepping back. For example, position 0 with 5 tracks inserted becomes 5, and
                    // --position gives 4, the track just before the old first one.
                    position = position + mblist.size();
                    notifyListeners();
                    return tracks.get(--position);
                } else {
                    //前面是第一首
                    return PlaylistManager.START_OF_LIST;
                }
            }
        }

        return PlaylistManager.NULL_TRACK;
    }

    @Override
    public Track getTrackAt(int theposition) {
        if (theposition >= 0 && null != tracks && theposition < tracks.size()) {
            return tracks.get(theposition);
        }

        return PlaylistManager.NULL_TRACK;
    }

    @Override
    public void setTracks(List list) {
        // Replaces the list and resets the cursor to 0. It then copies program fields from the new
        // first track into program, creating program if needed.
        synchronized (tracks) {
            tracks.clear();
            if (null != list && !list.isEmpty()) {
                tracks.addAll(list);
            }
            position = 0;
            if (null == program) {
                program = new Program();
            }

            Track t = getCurrentTrack();
            if (null != t) {
                program.programId = t.programId;
                program.programName = t.programName;
                program.djId = t.djId;
                program.djName = t.djName;
                program.programImageLink = t.programImageLink;
            }

            notifyListeners();
            // The save is handed to DiskJobExecutor as a ProgramSaveTask. Listeners above run
            // while the tracks lock is held.
            DiskJobExecutor.execute(new ProgramSaveTask(this));
        }
    }

    @Override
    public List<Track> getTracks() {
        // This is the live list, not a copy; changes made through it skip the tracks lock and
        // listener notification.
        return tracks;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int theposition) {
        // There is no range check; an out-of-range value makes getCurrentTrack() return
        // NULL_TRACK.
        position = theposition;
    }

    /**
     * Requests page 1 of at most 50 album tracks for program.programId, passing the current
     * track's id, and builds Tracks carrying this playlist's metadata. It returns null if there is
     * no program or the request yields no tracks.
     */
    private ArrayList<Track> fetchRemoteTracks(boolean forward) {
        if (program == null) {
            return null;
        }
        Track currentTrack = getCurrentTrack();
        int sort = sortType;
        if (!forward) {
            // 向前加载时反转排序
            sort = sortType == 1 ? 0 : 1;
        }
        StringBuilder includesb = new StringBuilder();
        includesb.append("baseinfo,statistics,pic,tag").append(",");
        includesb.append("songlist.song.baseinfo").append(",");
        includesb.append("songlist.song.pic").append(",");
        includesb.append("songlist.song.statistics");

        // Sort 0 maps to albumno_desc and 1 to albumno_asc; with the default sortType 1, a
        // backward fetch asks for albumno_desc.
        String sortParam = sort == 0 ? "albumno_desc" : "albumno_asc";
        int pagesize = 50;
        AlbumResult albumResult = ApiRequests.fetchAlbumDetail(program.programId, String.valueOf(currentTrack.trackId), 1, pagesize,
                includesb.toString(), sortParam);
        if (!albumResult.isSuccess() || null == albumResult.data.tracks || albumResult.data.tracks.size() == 0) {
            return null;
        }

        ArrayList<Track> mediabeans = new ArrayList<Track>();
        for (TrackInfo tinfo : albumResult.data.tracks) {
            Track tt = new Track();
            tt.applyTrackInfo(tinfo);
            tt.djId = program.djId;
            tt.djName = program.djName;
            tt.programId = program.programId;
            tt.programName = program.programName;
            // source, programType and from are copied from the current track, not from the API
            // response.
            tt.source = currentTrack.source;
            tt.programType = currentTrack.programType;
            tt.from = currentTrack.from;
            if (null != program) {
                tt.programImageLink = program.programImageLink;
            }
            // The 480 picture serves as both the track image and the display image.
            tt.trackImageLink = tinfo.getPicUrlAt(480);
            tt.displayImageLink = tt.trackImageLink;
            // Backward results arrive in reversed album order, and inserting each at index 0 flips
            // them back; for example, 9,8,7 received becomes 7,8,9.
            if (forward) {
                mediabeans.add(tt);//positve order
            } else {
                mediabeans.add(0, tt);//reverse order
            }
        }

        return mediabeans;
    }

    @Override
    public boolean isLoopable() {
        // Matches nextTrack(), which wraps to the first track after the last.
        return true;
    }

    @Override
    public void setCurrentTrack(Track b) {
        // Matches by reference (==), not equals(); if b is not in the list, position stays
        // unchanged.
        synchronized (tracks) {
            int pos = -1;
            boolean found = false;
            for (Track t : tracks) {
                pos++;
                if (t == b) {
                    found = true;
                    break;
                }
            }
            if (found) {
                position = pos;
            }
        }
    }

    public void addListener(PlaylistListener listener) {
        if (null != listeners) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void removeListener(PlaylistListener listener) {
        if (null != listeners) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Listeners are called on the caller's thread while the listener lock is held, so a listener
     * must not add or remove listeners from onPlaylistChanged while the list is being iterated.
     */
    private void notifyListeners() {
        if (null != listeners && !listeners.isEmpty()) {
            synchronized (listeners) {
                for (PlaylistListener listener : listeners) {
                    listener.onPlaylistChanged();
                }
            }
        }
    }

    /**
     * The serialized form that save() writes and load() reads back.
     */
    public static class PlayListObject implements Serializable {
        /**
         * A fixed serialVersionUID lets existing files deserialize as long as the field layout
         * stays compatible.
         */
        public static final long serialVersionUID = -1870157684748097668L;

        public ProgramPlaylist.Program program;
        public int position;
        public ArrayList<Track> list;
        public boolean autoLoad;

        public PlayListObject() {

        }

        public PlayListObject(Program program, int position, ArrayList<Track> list, boolean autoLoad) {
            super();
            this.program = program;
            this.position = position;
            this.list = list;
            this.autoLoad = autoLoad;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("position: ").append(position).append(";");
            if (null != list && !list.isEmpty()) {
                for (Track be : list) {
                    sb.append("songname: ").append(be.trackName).append(";");
                }
            } else {
                // A null or empty list yields only this text, without the position.
                return "list is empty";
            }

            return sb.toString();
        }
    }

    /**
     * setTracks() fills these fields from the first track, and fetchRemoteTracks() copies them
     * onto new tracks; sortType and timeAsc are not read in this class.
     */
    public static class Program implements Serializable {
        public static final long serialVersionUID = -3012112539570409246L;
        public String programImageLink;
        public String programId;
        public String programName;
        public String djId;
        public String djName;
        public int sortType;
        public boolean timeAsc;
    }


}
