/*
 * Binder interface for controlling and querying playback. It covers transport control (play,
 * pause, resume, stop, next, previous, seek), play mode and queue, listener registration, and the
 * current track's metadata and flags. As an IInterface, each call may cross process boundaries,
 * and so every method declares RemoteException.
 */
package com.baidu.music.lebo.logic.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface PlayServiceRemote extends IInterface {
    public boolean isRepeating() throws RemoteException;

    public boolean isShuffling() throws RemoteException;

    public boolean isPlaying() throws RemoteException;

    public boolean isPreparing() throws RemoteException;

    public void play() throws RemoteException;

    /**
     * setPlayMode changes only the mode; setPlayModeAndIndex sets the position as well, taking
     * index first and then playMode.
     */
    public void setPlayMode(int value) throws RemoteException;

    public void setPlayModeAndIndex(int index, int playMode) throws RemoteException;

    /**
     * Positions are longs like getPosition and getDuration, so a value read from getPosition can
     * be passed straight back here.
     */
    public void seekTo(long position) throws RemoteException;

    /**
     * Pairs with unregisterCallback, which takes the same PlayListener that was registered.
     */
    public void registerCallback(PlayListener callback)
            throws RemoteException;

    public void pause() throws RemoteException;

    public void unregisterCallback(PlayListener callback)
            throws RemoteException;

    public void stop() throws RemoteException;

    public void previous() throws RemoteException;

    public void next() throws RemoteException;

    public void refresh() throws RemoteException;

    public long getPosition() throws RemoteException;

    public long getDuration() throws RemoteException;

    /**
     * clearQueue empties the queue.
     */
    public void clearQueue() throws RemoteException;

    public void resume() throws RemoteException;

    public int getPlayMode() throws RemoteException;

    /**
     * The getters from here on describe the current track. Ids such as song, album and artist ids
     * are returned as Strings, not numbers.
     */
    public String getTitle() throws RemoteException;

    public String getArtist() throws RemoteException;

    public String getAlbum() throws RemoteException;

    public String getCoverUrl() throws RemoteException;

    public String getSongId() throws RemoteException;

    public String getLyricPath() throws RemoteException;

    public String getFilePath() throws RemoteException;

    public String getSongUrl() throws RemoteException;

    public String getQuality() throws RemoteException;

    public String getFormat() throws RemoteException;

    public String getAlbumId() throws RemoteException;

    public String getArtistId() throws RemoteException;

    /**
     * The last three getters report flags of the current track.
     */
    public boolean isFavorite() throws RemoteException;

    public boolean isCached() throws RemoteException;

    public boolean isOffline() throws RemoteException;
}
