/*
 * Broadcast receiver that calls PlayService.requestStop for any intent it gets, without checking
 * the action, so the broadcasts it reacts to are set wherever it is registered.
 */
package com.baidu.music.lebo.logic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayServiceStateReceiver extends BroadcastReceiver {
    final PlayService service;

    PlayServiceStateReceiver(PlayService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        service.requestStop();
    }
}
