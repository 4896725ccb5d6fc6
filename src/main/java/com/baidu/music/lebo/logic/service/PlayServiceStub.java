package com.baidu.music.lebo.logic.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder-side base of PlayServiceRemote. The play service runs in the app's own process, so
 * asInterface hands back the local object itself.
 */
public abstract class PlayServiceStub extends Binder implements PlayServiceRemote {
    private static final String DESCRIPTOR = "com.baidu.music.lebo.logic.service.IPlayService";

    public PlayServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns the local service interface behind obj, or null for null or a binder of another
     * process.
     */
    public static PlayServiceRemote asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof PlayServiceRemote) {
            return (PlayServiceRemote) iin;
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
