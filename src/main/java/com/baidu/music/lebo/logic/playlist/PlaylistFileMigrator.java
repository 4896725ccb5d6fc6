/*
 * Converts the serialized playlist at playlistPath into newPlaylistPath by replacing class-name
 * strings inside its bytes with the current class names, so that ProgramPlaylist.load() can
 * deserialize it with ObjectInputStream. Each method reads the whole source file into one buffer
 * and chains UpgradeFileUtils.replaceBytes calls, each taking the previous result. It then writes
 * the final bytes to the new file and deletes the source file.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.common.utils.UpgradeFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 播放列表的migrator.
 */
public class PlaylistFileMigrator {
    /**
     * Called at the start of every ProgramPlaylist.load(); when playlist.ser is missing, the
     * FileInputStream constructor throws, the catch swallows it, and newplaylist.ser is left as
     * save() last wrote it.
     */
    public static void migrateProgramPlaylist(){
        File infile = new File(Playlist.playlistPath);
        File newfile = new File(Playlist.newPlaylistPath);
        FileInputStream sin = null;
        FileOutputStream sos = null;
        
        try {
            byte[] buffer = new byte[(int) infile.length()];
            sin = new FileInputStream(infile);
            sin.read(buffer);
            byte[] returnbuf = UpgradeFileUtils.replaceBytes(buffer, "com.baidu.music.lebo.logic.i.i", "com.baidu.music.lebo.logic.playlist.ProgramPlaylist$PlayListObject");
            returnbuf = UpgradeFileUtils.replaceBytes(returnbuf, "com.baidu.music.lebo.logic.i.j", "com.baidu.music.lebo.logic.playlist.ProgramPlaylist$Program");
            // Java serialization writes object field types as descriptors in slash form with a
            // leading L, so this covers the Program field inside the list object, which the dotted
            // name above does not match.
            returnbuf = UpgradeFileUtils.replaceBytes(returnbuf, "Lcom/baidu/music/lebo/logic/i/j", "Lcom/baidu/music/lebo/logic/playlist/ProgramPlaylist$Program");
            returnbuf = UpgradeFileUtils.replaceBytes(returnbuf,"com.baidu.music.lebo.logic.g.y","com.baidu.music.lebo.logic.player.Track");
            // The output is opened only after every replacement, so a failure before this point
            // leaves newplaylist.ser untouched.
            sos = new FileOutputStream(newfile);
            sos.write(returnbuf);
            sos.close();
        } catch (Exception e) {
        } finally {
            if(sin != null){
                try {
                    sin.close();
                } catch (IOException e) {
                }
            }
            
            if(sos != null){
                try {
                    sos.close();
                } catch (IOException e) {
                }
            }
        }
        // This runs after the try block whatever its outcome, so the source is removed even when
        // the rewrite failed.
        infile.delete();
    }
    
    /**
     * Follows the same steps as migrateProgramPlaylist, but maps the list class to the top-level
     * PlayListObject name and has no Program descriptor replacements.
     */
    public static void migrateLegacyPlaylist(){
        File infile = new File(Playlist.playlistPath);
        File newfile = new File(Playlist.newPlaylistPath);
        FileInputStream sin = null;
        FileOutputStream sos = null;

        try {
            byte[] buffer = new byte[(int) infile.length()];
            sin = new FileInputStream(infile);
            sin.read(buffer);
            byte[] returnbuf = UpgradeFileUtils.replaceBytes(buffer, "com.baidu.music.lebo.logic.i.e", "com.baidu.music.lebo.logic.playlist.PlayListObject");
            returnbuf = UpgradeFileUtils.replaceBytes(returnbuf,"com.baidu.music.lebo.logic.g.y","com.baidu.music.lebo.logic.player.Track");
            sos = new FileOutputStream(newfile);
            sos.write(returnbuf);
            sos.close();
        } catch (Exception e) {
        } finally {
            if(sin != null){
                try {
                    sin.close();
                } catch (IOException e) {
                }
            }
            
            if(sos != null){
                try {
                    sos.close();
                } catch (IOException e) {
                }
            }
        }
        infile.delete();
    }
}
