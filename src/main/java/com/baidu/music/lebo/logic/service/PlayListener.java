package com.baidu.music.lebo.logic.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback interface the play service calls on play-state changes (IPlayStateChangedListener).
 * PlayStateChangedListenerStub receives the calls, PlayStateChangedListenerProxy sends them.
 */
public interface PlayListener extends IInterface {
    int EVENT_PLAYLIST_INIT = 1;
    int EVENT_PLAYLIST_RESCAN = 2;
    int EVENT_TRACK_ADDED = 3;
    int EVENT_TRACK_REMOVED = 4;

    void onTrackInfoChanged() throws RemoteException;

    void onStartPlay() throws RemoteException;

    void onSeekCompleted() throws RemoteException;

    void onPlayStateChanged() throws RemoteException;

    void onBuffering() throws RemoteException;

    void onAdvertisementStatusChanged(int status, int adId, int position) throws RemoteException;

    void onInfo(int what, int extra) throws RemoteException;
}
