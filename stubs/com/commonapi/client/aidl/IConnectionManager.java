// Stand-in for the car-link registration handle.
package com.commonapi.client.aidl;

import android.os.RemoteException;

public interface IConnectionManager {
    boolean isConnected() throws RemoteException;

    void unregister() throws RemoteException;
}
