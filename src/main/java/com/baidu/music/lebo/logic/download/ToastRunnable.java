/*
 * Shows a short toast of the message using the manager's context; run it on a Looper thread.
 */
package com.baidu.music.lebo.logic.download;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final DownloadManager manager;
    final String message;

    ToastRunnable(DownloadManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    public void run() {
        Toast.makeText(manager.context, message, Toast.LENGTH_SHORT).show();
    }
}
