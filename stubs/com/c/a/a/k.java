// Stand-in for the car-link client library's listener base (obfuscated name kept): hands the events on to a(...).
package com.c.a.a;

import android.os.Bundle;

public abstract class k implements com.connection.api.callback.ConnectionListener {
    public abstract void a(int event);

    public abstract void a(boolean connected);

    public abstract void a(Bundle message);

    @Override
    public void onEvent(int event) {
        a(event);
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        a(connected);
    }

    @Override
    public void onMessage(Bundle message) {
        a(message);
    }
}
