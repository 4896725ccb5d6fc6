/*
 * Handles the result of a network check by stopping playback. A reject code of -1 shows a long
 * network-error toast and other codes are ignored; when allowed, the bound play service is
 * stopped, with a null service skipped and any exception logged.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.Toast;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

class NetworkReconnectCallback implements NetworkCheckCallback {
    final PlayerFragmentNew fragment;

    NetworkReconnectCallback(PlayerFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRejected(int rejectCode) {
        if (rejectCode == -1) {
            Toast.makeText(fragment.appContext, R.string.network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAllowed() {
        try {
            if (fragment.playService != null) {
                fragment.playService.stop();
            }
        } catch (Exception e) {
            LeboLogger.logException("PlayerFragmentNew", e);
        }
    }
}
