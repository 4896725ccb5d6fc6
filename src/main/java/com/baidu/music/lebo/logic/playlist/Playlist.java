/*
 * Defines an ordered track list with a cursor position. Implementations load and save it, replace
 * its tracks, step the cursor forward or back, and read tracks by index.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.lebo.logic.config.StoragePaths;
import com.baidu.music.lebo.logic.player.Track;

import java.io.File;
import java.util.List;

public interface Playlist<T> {
    /**
     * Both files sit under StoragePaths.rootDir; the migrator reads playlistPath and writes
     * newPlaylistPath, which ProgramPlaylist then loads and saves.
     */
    public static final String playlistPath = StoragePaths.rootDir + File.separator + "playlist.ser";
    public static final String newPlaylistPath = StoragePaths.rootDir + File.separator + "newplaylist.ser";

    public boolean isEmpty();
    
    void load();

    void setTracks(List<T> list);
    
    void setCurrentTrack(Track b);

    void save();
    
    void setPosition(int position);

    T getCurrentTrack();

    /*
     * 返回所有的Track。
     * */
    List<T> getTracks();
    
    T nextTrack(int notcare);

    T previousTrack();

    T getTrackAt(int position);
    
    int getPosition();

    boolean isLoopable();

}
