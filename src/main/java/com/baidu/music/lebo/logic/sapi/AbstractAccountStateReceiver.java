package com.baidu.music.lebo.logic.sapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the account broadcasts sent by {@link AccountManager} and turns them into
 * onLogin / onLogout calls.
 */
public abstract class AbstractAccountStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AccountManager.ACTION_LOGIN.equals(intent.getAction())) {
            onLogin();
        } else if (AccountManager.ACTION_LOGOUT.equals(intent.getAction())) {
            onLogout();
        }
    }

    public abstract void onLogin();

    public abstract void onLogout();
}
