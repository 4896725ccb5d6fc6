/*
 * Runs a DownloadManager action when started and, for action 1, tells the request's listener it
 * has finished when stopped; the action code and payload are fixed at construction.
 */
package com.baidu.music.lebo.logic.download;

import com.baidu.music.lebo.logic.settings.AppSettings;

class ActionCallback implements TaskCallback {
    final int action;
    final Object payload;
    final DownloadManager manager;

    ActionCallback(DownloadManager manager, int action, Object payload) {
        this.manager = manager;
        this.action = action;
        this.payload = payload;
    }

    /**
     * Mobile-network downloading is switched on first, so connectivity changes on mobile will also
     * trigger retries.
     */
    public void onStart() {
        // 允许使用 3g 下载
        AppSettings.getInstance().setUse3gDownloading(true);
        manager.executeAction(action, payload);
    }

    public void onStop() {
        switch (action) {
        case 1:
            DownloadRequest request = (DownloadRequest) payload;
            if (request.listener != null) {
                request.listener.onFinish();
            }
            break;
        default:
            break;
        }
    }
}
