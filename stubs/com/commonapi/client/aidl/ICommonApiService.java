// Stand-in for the car-link service interface: the calls the app makes on it; a local Stub serves it in-process.
package com.commonapi.client.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommonApiService extends IInterface {
    String DESCRIPTOR = "com.commonapi.client.aidl.ICommonApiService";

    IConnectionManager registerConnectionManager(String packageName, IConnectionListener listener)
            throws RemoteException;

    ClientInfo getClientInfo(String packageName, IClientInfoCallback callback) throws RemoteException;

    void setClientState(String packageName, int state) throws RemoteException;

    abstract class Stub extends Binder implements ICommonApiService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /** The service behind a binder of this process; null for one in another process. */
        public static ICommonApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICommonApiService ? (ICommonApiService) local : null;
        }
    }
}
