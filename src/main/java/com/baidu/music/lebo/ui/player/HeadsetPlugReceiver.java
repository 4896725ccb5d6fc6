package com.baidu.music.lebo.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the play button and progress when the headset is unplugged, since the service pauses then.
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
    final PlayerFragmentNew fragment;

    HeadsetPlugReceiver(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 0) {
            fragment.progressHandler.sendEmptyMessage(2);
        }
    }
}
