/*
 * Keeps the tracks of one program in memory with a cursor position and stores them in a file
 * through Java serialization. nextTrack and previousTrack move the cursor. When the cursor is
 * already at an end and autoLoad is set, fetchMoreTracks asks the album-detail API for
 * neighbouring tracks, which are appended or prepended before the cursor moves, and listeners are
 * notified. setTracks replaces the whole content, resets the cursor, copies program metadata from
 * the first track and queues a save. The tracks list doubles as the lock for most changes.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.task.DiskJobExecutor;
import com.baidu.music.lebo.LeboLogger;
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

/**
 * Manages the playlist of a driver program; with auto loading on, more tracks
 * of the program are fetched at either end of the list.
 */
public class DriverProgramPlaylist implements Playlist {

    // The list of items in this playlist

    private ArrayList<Track> tracks;
    // The current index into the array of items

    private int position;
    /**
     * 设置是否自动将列表刷新
     **/
    private boolean autoLoad;

    private ArrayList<PlaylistListener> listeners;

    /**
     * Decides the API sort order used when loading forward; loading backward uses the opposite
     * value. The constructor sets 1.
     */
    private int sortType;// 排序方式 0新到旧， 1正序

    @Override
    public boolean isEmpty() {
        return tracks.isEmpty();
    }

    @Override
    public void load() {
        // The migration runs before the file is opened, so any older saved playlist is in place at
        // newPlaylistPath before it is read.
        LeboLogger.debug("ProgramPlaylist", "loadPreviousPlayList");
        PlaylistFileMigrator.migrateProgramPlaylist();
        File file = new File(newPlaylistPath);
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        // With no file, the current state stays and listeners are not told.
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                // Here PlayListObject is the nested class, not the top-level one in this package,
                // so a file holding the other class fails this cast; the exception is caught below
                // and the fields stay untouched.
                PlayListObject playList = (PlayListObject) ois.readObject();
                // Program, list and position are replaced together; the autoLoad value in the file
                // is not read back, so the current setting stays.
                synchronized (tracks) {
                    program = playList.program;
                    tracks = playList.list;
                    position = playList.position;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != ois) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Runs whenever the file existed, even if reading failed.
            notifyListeners();
        }
    }


    @Override
    public void save() {
        // Nothing is written unless getCurrentTrack() returns non-null.
        if (getCurrentTrack() != null) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                // Replaces any earlier file at newPlaylistPath.
                oos = new ObjectOutputStream(fos = new FileOutputStream(newPlaylistPath));
                synchronized (tracks) {
                    // Writing under the list's lock keeps code that also locks on tracks from
                    // changing the list while it is serialized.
                    oos.writeObject(new PlayListObject(program, position, tracks, autoLoad));
                }
                oos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (null != oos) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    @Override
    public Track getCurrentTrack() {
        // Example: with 3 tracks, positions 0 to 2 return a track, while 3 or -1 return
        // NULL_TRACK.
        return (position >= 0 && tracks != null && position < tracks.size()) ? tracks.get(position) : PlaylistManager.NULL_TRACK;
    }

    @Override
    public Track nextTrack(int indexInContext) {
        Track result = null;
        if (position >= 0 && tracks != null) {
            // Example: with 5 tracks, position 3 simply moves to 4; at position 4 the list is
            // extended or END_OF_LIST is returned.
            if (position < tracks.size() - 1) {
                result = tracks.get(++position);
            } else if (autoLoad) {
                ArrayList<Track> morePlaylistTracks = fetchMoreTracks(true);
                if (morePlaylistTracks != null && !morePlaylistTracks.isEmpty()) {
                    synchronized (tracks) {
                        tracks.addAll(morePlaylistTracks);
                    }
                    notifyListeners();
                    // The cursor was on the old last index, so the increment lands on the first
                    // fetched track.
                    result = tracks.get(++position);
                } else
                    result = PlaylistManager.END_OF_LIST;
            } else
                result = PlaylistManager.END_OF_LIST;
        } else
            result = PlaylistManager.NULL_TRACK;

        return result;
    }

    @Override
    public Track previousTrack() {
        Track result = null;
        // A position past the last index gives NULL_TRACK.
        if (tracks != null && position <= tracks.size() - 1) {
            if (position > 0) {
                result = tracks.get(--position);
            } else if (autoLoad) {
                ArrayList<Track> morePlaylistTracks = fetchMoreTracks(false);
                if (morePlaylistTracks != null && !morePlaylistTracks.isEmpty()) {
                    // Prepending shifts the current track right by the fetched count. Example:
                    // position 0 and 3 fetched tracks give position 3, the same track. The
                    // decrement then gives 2, the fetched track nearest to it.
                    tracks.addAll(0, morePlaylistTracks);
                    position += morePlaylistTracks.size();
                    notifyListeners();
                    result = tracks.get(--position);
                } else
                    result = PlaylistManager.START_OF_LIST;
            } else
                result = PlaylistManager.START_OF_LIST;
        } else
            result = PlaylistManager.NULL_TRACK;

        return result;
    }

    @Override
    public Track getTrackAt(int pos) {
        // Same bounds rule as getCurrentTrack, applied to any index.
        return (pos >= 0 && tracks != null && pos < tracks.size()) ? tracks.get(pos) : PlaylistManager.NULL_TRACK;
    }

    @Override
    public void setTracks(List aTracks) {
        synchronized (tracks) {
            // The list is refilled in place, so anyone holding the reference from getTracks sees
            // the new content.
            tracks.clear();

            if (aTracks != null && !aTracks.isEmpty())
                tracks.addAll(aTracks);
            // Set to 0 even when the new list is empty.
            position = 0;
            if (program == null)
                program = new Program();
            Track track = getCurrentTrack();
            // The program identity comes from the first track; it is what fetchMoreTracks later
            // queries and stamps onto fetched tracks.
            if (track != null) {
                program.programId = track.programId;
                program.programName = track.programName;
                program.djId = track.djId;
                program.djName = track.djName;
            }
            notifyListeners();
            // Listeners are told first; the file write is then handed to the disk job executor.
            DiskJobExecutor.execute(new SavePlaylistTask(this));

        }

    }

    @Override
    public List<Track> getTracks() {
        // Returns the live list, not a copy.
        return tracks;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int pos) {
        // No bounds check; an out-of-range value makes getCurrentTrack and nextTrack return
        // NULL_TRACK.
        position = pos;
    }

    /**
     * When null, fetchMoreTracks returns null, so no more tracks are loaded at either end.
     */
    private Program program;

    /**
     * Fetches up to 50 more tracks of the program next to the current track,
     * ordered to go at the end of the list ({@code sortAsc}) or at its start.
     */
    private ArrayList<Track> fetchMoreTracks(boolean sortAsc) {
        ArrayList<Track> result = null;
        if (program == null) {
            return result;
        }
        int curSortType = sortType;
        Track currentTrack = getCurrentTrack();
        if (sortAsc) {
            curSortType = sortType;
        } else {
            // Backward loading flips the order. Example: with sortType 1, forward uses
            // "albumno_asc" and backward uses 0, so "albumno_desc".
            curSortType = (sortType == 1) ? 0 : 1;
        }
        StringBuilder fieldBf = new StringBuilder();
        fieldBf.append("*,artist.*,songlist.song.*");
        String sortBy = (curSortType == 0) ? "albumno_desc" : "albumno_asc";
        // Requests page 1 with up to 50 tracks next to the current track's id.
        AlbumResult aResult = ApiRequests.fetchAlbumDetail(program.programId, String.valueOf(currentTrack.trackId), 1, 50, fieldBf.toString(), sortBy);
        if (aResult.isSuccess() && aResult.data.tracks != null && aResult.data.tracks.size() != 0) {
            result = new ArrayList<Track>();
            for (TrackInfo track : aResult.data.tracks) {
                Track trackItem = new Track();
                trackItem.applyTrackInfo(track);
                // Fetched tracks take dj and program data from program, and source, type and
                // origin from the current track.
                trackItem.djId = program.djId;
                trackItem.djName = program.djName;
                trackItem.programId = program.programId;
                trackItem.programName = program.programName;
                trackItem.source = currentTrack.source;
                trackItem.programType = currentTrack.programType;
                trackItem.from = currentTrack.from;
                if (track.album != null) {
                    trackItem.programImageLink = track.album.getImageUrl(100);
                }
                if (sortAsc) {
                    result.add(trackItem);
                } else {
                    // Backward results are reversed. Example: the API returns A, B, C moving away
                    // from the current track, giving C, B, A. A, the nearest, ends up last, right
                    // before the old first track.
                    result.add(0, trackItem);
                }
            }
        }
        return result;
    }

    public DriverProgramPlaylist() {
        tracks = new ArrayList<Track>();
        // Defaults: empty list, cursor at 0, forward order 1, auto loading on.
        position = 0;
        sortType = 1;
        autoLoad = true;
    }

    /**
     * 播放列表是否会循环播放，默认都是循环的
     */
    @Override
    public boolean isLoopable() {
        return true;
    }

    /**
     * 将曲目设置为当前曲目，曲目必须在列表中
     */
    @Override
    public void setCurrentTrack(Track aTrack) {
        synchronized (tracks) {
            int pos = 0;
            boolean isInList = false;
            for (Track track : tracks) {
                // Matches by identity only, so an equal copy is not found; when no track matches,
                // position is unchanged.
                if (track == aTrack) {
                    isInList = true;
                    break;
                } else
                    ++pos;
            }
            if (isInList)
                position = pos;
        }
    }

    // 本页面维护以及触发列表内容变更通知
    private void notifyListeners() {
        // The null and empty check runs before the lock is taken.
        if (listeners != null && !listeners.isEmpty()) {
            synchronized (listeners) {
                for (PlaylistListener aListener : listeners)
                    aListener.onPlaylistChanged();
            }
        }
    }

    /**
     * The form that save writes and load reads; keeping serialVersionUID unchanged lets older
     * files still be read.
     */
    public static class PlayListObject implements Serializable {
        public static final long serialVersionUID = -1870157684748097668L;
        public ArrayList<Track> list;
        public int position;
        public boolean autoLoad;
        public Program program;

        public PlayListObject() {
        }

        public PlayListObject(Program program, int aPosition, ArrayList<Track> aList, boolean loadMore) {
            this.program = program;
            position = aPosition;
            list = aList;
            autoLoad = loadMore;
        }

        /**
         * Example: position 1 with tracks X and Y gives "position: 1;songname: X;songname: Y;",
         * but an empty or null list gives only "list is empty".
         */
        public String toString() {
            StringBuilder str = new StringBuilder();
            str.append("position: ").append(position).append(";");
            if (list != null && !list.isEmpty()) {
                for (Track curTrack : list) {
                    str.append("songname: ").append(curTrack.trackName).append(";");

                }
                return str.toString();
            } else {
                return "list is empty";

            }
        }
    }

    /**
     * Serializable program identity saved with the playlist and copied onto every fetched track.
     */
    public static class Program implements Serializable {
        public static final long serialVersionUID = -3012112539570409246L;
        public String programId;
        public String programName;
        public String djId;
        public String djName;
        public boolean timeAsc;// 时间排序，true 正序
        public int sortType;// 排序方式 0新到旧， 1正序

    }
}
