/*
 * Turns queued messages into DownloadManager calls: each message's what selects one call, and obj
 * carries its argument, cast to the type that call takes. A sender must pair the code with the
 * right object or the cast throws. Codes 1 and 2 go through handleAction with the code itself;
 * unknown codes are ignored.
 */
package com.baidu.music.lebo.logic.download;

import android.os.Message;

import com.baidu.music.common.utils.LooperHandler;

import java.util.List;

class DownloadHandler extends LooperHandler {
    final DownloadManager manager;

    DownloadHandler(DownloadManager manager, String what) {
        super(what);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                manager.handleAction(1, msg.obj);
                break;
            }

            case 2: {
                manager.handleAction(2, msg.obj);
                break;
            }

            case 3: {
                DownloadTask task = (DownloadTask) msg.obj;
                manager.startTaskNow(task);
                break;
            }

            case 4: {
                DownloadTask task = (DownloadTask) msg.obj;
                manager.pauseTaskNow(task);
                break;
            }

            case 5: {
                DownloadTask task = (DownloadTask) msg.obj;
                manager.deleteTask(task, true);
                break;
            }

            case 6: {
                List task = (List) msg.obj;
                manager.pauseTasksNow(task);
                break;
            }

            case 7: {
                List task = (List) msg.obj;
                manager.startTasks(task);
                break;
            }

            case 8: {
                List task = (List) msg.obj;
                manager.stopTasksNow(task);
                break;
            }

            case 9: {
                DownloadTask task = (DownloadTask) msg.obj;
                manager.resumeTask(task);
                break;
            }

            // The bundle pairs the task list with the callback to run once the batch is done.
            case 10: {
                TaskBundle bundle = (TaskBundle) msg.obj;
                manager.processDeleteRequest(bundle);
                break;
            }

            case 11: {
                manager.pauseAll();
                break;
            }

            case 12: {
                manager.startPausedTasks();
                break;
            }

            // Sent by NetworkChangeReceiver when connectivity is lost, and by TrackDownloader when
            // a download fails with -1 while offline.
            case 13: {
                manager.stopActiveTasks();
                break;
            }

            // Sent by NetworkChangeReceiver on Wi-Fi, or on mobile when 3G downloading is allowed.
            case 14: {
                manager.retryFailedTasks();
                break;
            }

            default:
                break;
        }
    }
}
