/*
 * Hands the bound play service to the fragment: on connect the binder is wrapped by
 * PlayServiceStub.asInterface and passed to setPlayService, and on disconnect setPlayService gets
 * null. Any Throwable from wrapping or setting is printed, so a failure there does not propagate
 * out of the callback.
 */
package com.baidu.music.lebo.ui.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.logic.service.PlayServiceStub;

class PlayerServiceConnection implements ServiceConnection {
    final PlayerFragmentNew fragment;

    PlayerServiceConnection(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LeboLogger.debug("PlayerFragmentNew", "service connected");
        try {
            fragment.setPlayService(PlayServiceStub.asInterface(service));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LeboLogger.debug("PlayerFragmentNew", "service unconnected");
        fragment.setPlayService(null);
    }
}
