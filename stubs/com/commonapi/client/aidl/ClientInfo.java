// Stand-in for the car-link client information record (a Bundle of CLIENT_* keys).
package com.commonapi.client.aidl;

import android.os.Bundle;

public class ClientInfo {
    private final Bundle bundle;

    public ClientInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
