/*
 * Routes the driver network prompt's buttons: confirming turns on the 3G-playing setting before
 * notifying the NetworkCheckCallback, and cancelling reports rejection with code -2.
 */
package com.baidu.music.lebo.common.util;

import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.dialog.DriverAlertCallback;
import com.baidu.music.lebo.ui.networkchecker.NetworkCheckCallback;

final class NetworkCheckDialogCallback implements DriverAlertCallback {
    final NetworkCheckCallback callback;

    NetworkCheckDialogCallback(NetworkCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositive() {
        // The setting is saved even when callback is null.
        AppSettings.getInstance().setUse3gPlaying(true);
        if (callback != null) {
            callback.onAllowed();
        }
    }

    @Override
    public void onNegative() {
        if (callback != null) {
            callback.onRejected(-2);
        }
    }
}
