/*
 * Wraps a binder from another process as a PlayListener. Each callback writes the interface token
 * and its int arguments into a parcel, sends it under a fixed code from 1 to 7, and waits for the
 * reply. The receiving side must read the same code and the same argument order.
 */
package com.baidu.music.lebo.logic.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of PlayListener for a callback living in another process: each call becomes the
 * transaction code PlayStateChangedListenerStub.onTransact reads.
 */
class PlayStateChangedListenerProxy implements PlayListener {
    private static final String DESCRIPTOR = "com.baidu.music.lebo.logic.service.IPlayStateChangedListener";

    private final IBinder remote;

    PlayStateChangedListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped binder, not this proxy object.
        return remote;
    }

    /**
     * Writes the token first, then args in the given order. For example,
     * onAdvertisementStatusChanged(2, 15, 300) sends code 6 with 2, 15, 300. Flag 0 makes transact
     * wait for the reply. readException rethrows any exception written into the reply by the
     * receiving side. The finally block recycles both parcels even when transact throws
     * RemoteException.
     */
    private void call(int code, int... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (int arg : args) {
                data.writeInt(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onTrackInfoChanged() throws RemoteException {
        call(1);
    }

    @Override
    public void onStartPlay() throws RemoteException {
        call(2);
    }

    @Override
    public void onSeekCompleted() throws RemoteException {
        call(3);
    }

    @Override
    public void onPlayStateChanged() throws RemoteException {
        call(4);
    }

    @Override
    public void onBuffering() throws RemoteException {
        call(5);
    }

    @Override
    public void onAdvertisementStatusChanged(int status, int adId, int position) throws RemoteException {
        call(6, status, adId, position);
    }

    @Override
    public void onInfo(int what, int extra) throws RemoteException {
        call(7, what, extra);
    }
}
