// Stand-in for the car-link connection listener interface.
package com.commonapi.client.aidl;

import android.os.Bundle;

public interface IConnectionListener {
    void onEvent(int code);

    void onConnectionChanged(boolean status);

    void onMessage(Bundle msg);
}
