// Stand-in for the car-link client library's connection listener, as the launcher holds it.
package com.connection.api.callback;

import android.os.Bundle;

public interface ConnectionListener {
    void onEvent(int event);

    void onConnectionChanged(boolean connected);

    void onMessage(Bundle message);
}
