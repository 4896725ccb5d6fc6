/*
 * Runs the APK download off the calling thread. It builds an ApkDownloadTask from the helper's
 * stored context, the URL that UpdateInfo.decodeUrl returns for the current version code, and the
 * update's version string.
 */
package com.baidu.music.lebo.logic.update;

import com.baidu.music.lebo.LeboApplication;

class DownloadThread extends Thread {
    final UpdateDialogListener listener;

    DownloadThread(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ApkDownloadTask apkTask = new ApkDownloadTask(listener.helper.context,
                listener.updateInfo.decodeUrl(LeboApplication.getVersionCode()),
                listener.updateInfo.version);
        apkTask.download();
    }
}
